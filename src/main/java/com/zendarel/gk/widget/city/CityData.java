/*
 * Supplies a fixed table of cities as CityItem objects, each pairing a shown name with its pinyin.
 * getSampleContactList builds a fresh list from the table and sorts it with ContactItemComparator.
 * That sorted order is what the adapter's letter headings and the side index both need.
 */
package com.zendarel.gk.widget.city;

import com.zendarel.gk.search.widget.ContactItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fixed list of cities offered by the city picker: municipalities, provincial capitals and
 * other large cities, each with its pinyin.
 */
public class CityData {

    /**
     * Each entry is {shown name, pinyin}. The pinyin must be lower-case Latin letters, because its
     * first letter is upper-cased for the index, and any other first character falls under "#".
     */
    private static final String[][] CITIES = {
            {"北京", "beijing"}, {"上海", "shanghai"}, {"天津", "tianjin"}, {"重庆", "chongqing"},
            {"石家庄", "shijiazhuang"}, {"唐山", "tangshan"}, {"保定", "baoding"}, {"秦皇岛", "qinhuangdao"},
            {"太原", "taiyuan"}, {"大同", "datong"}, {"呼和浩特", "huhehaote"}, {"包头", "baotou"},
            {"沈阳", "shenyang"}, {"大连", "dalian"}, {"长春", "changchun"}, {"吉林", "jilin"},
            {"哈尔滨", "haerbin"}, {"大庆", "daqing"}, {"南京", "nanjing"}, {"苏州", "suzhou"},
            {"无锡", "wuxi"}, {"常州", "changzhou"}, {"南通", "nantong"}, {"徐州", "xuzhou"},
            {"杭州", "hangzhou"}, {"宁波", "ningbo"}, {"温州", "wenzhou"}, {"绍兴", "shaoxing"},
            {"嘉兴", "jiaxing"}, {"金华", "jinhua"}, {"合肥", "hefei"}, {"芜湖", "wuhu"},
            {"福州", "fuzhou"}, {"厦门", "xiamen"}, {"泉州", "quanzhou"}, {"南昌", "nanchang"},
            {"赣州", "ganzhou"}, {"济南", "jinan"}, {"青岛", "qingdao"}, {"烟台", "yantai"},
            {"潍坊", "weifang"}, {"郑州", "zhengzhou"}, {"洛阳", "luoyang"}, {"开封", "kaifeng"},
            {"武汉", "wuhan"}, {"宜昌", "yichang"}, {"襄阳", "xiangyang"}, {"长沙", "changsha"},
            {"株洲", "zhuzhou"}, {"岳阳", "yueyang"}, {"广州", "guangzhou"}, {"深圳", "shenzhen"},
            {"珠海", "zhuhai"}, {"佛山", "foshan"}, {"东莞", "dongguan"}, {"汕头", "shantou"},
            {"中山", "zhongshan"}, {"惠州", "huizhou"}, {"南宁", "nanning"}, {"桂林", "guilin"},
            {"海口", "haikou"}, {"三亚", "sanya"}, {"成都", "chengdu"}, {"绵阳", "mianyang"},
            {"贵阳", "guiyang"}, {"遵义", "zunyi"}, {"昆明", "kunming"}, {"大理", "dali"},
            {"丽江", "lijiang"}, {"拉萨", "lasa"}, {"西安", "xian"}, {"咸阳", "xianyang"},
            {"兰州", "lanzhou"}, {"西宁", "xining"}, {"银川", "yinchuan"}, {"乌鲁木齐", "wulumuqi"},
            {"香港", "xianggang"}, {"澳门", "aomen"}, {"台北", "taibei"},
    };

    /**
     * A new list on every call, sorted by pinyin.
     */
    public static List<ContactItemInterface> getSampleContactList() {
        // A new list is built on each call, so callers may filter or reorder it without affecting
        // the table or other callers.
        List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
        for (String[] city : CITIES) {
            // city[0] becomes the displayed nickName and city[1] the fullName used for indexing.
            list.add(new CityItem(city[0], city[1]));
        }
        // Entries that share a first letter, such as "xian", "xianyang" and "xianggang", end up
        // next to each other after sorting, which keeps one index section per letter.
        Collections.sort(list, new ContactItemComparator());
        return list;
    }
}
