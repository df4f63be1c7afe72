package com.zendarel.gk.widget.city;

/**
 * One city: nickName is the Chinese name that is shown, fullName its pinyin, used for sorting,
 * the side index and search.
 */
public class CityItem implements ContactItemInterface {

    private String nickName;
    private String fullName;

    public CityItem(String nickName, String fullName) {
        this.nickName = nickName;
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public String getItemForIndex() {
        return fullName;
    }

    @Override
    public String getDisplayInfo() {
        return nickName;
    }
}
