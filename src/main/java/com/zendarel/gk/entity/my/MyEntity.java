/*
 * Holds one user's profile as a plain mutable bean. It is filled either through the no-arg
 * constructor and setters or through the single all-fields constructor, and each getter returns
 * its field unchanged, with no defaulting or checks. Text fields stay null until set and numeric
 * fields start at 0, so a zero count cannot be told apart from one never supplied. toString
 * renders a subset of the fields as text.
 */
package com.zendarel.gk.entity.my;

public class MyEntity {
    private int id; //ID
    private String name; //用户名
    private String realName; //真实姓名
    private String phone; //联系方式
    /**
     * Plain int with no range check; whatever the constructor or setter receives is stored and
     * returned as is.
     */
    private int authStatus;
    /**
     * Kept as text rather than a date type, so nothing here parses or checks its format; under the
     * JavaBean convention the property name derived from getRgisterTime and setRgisterTime is
     * rgisterTime, spelled as it stands.
     */
    private String rgisterTime; //注册时间
    private String headImage; //头像
    private String introduction; //简介
    /**
     * Plain int with no range check, returned unchanged by getSex.
     */
    private int sex; //性别
    private String nickname; //昵称
    private String job; //工作
    private String birthday; //生日
    /**
     * Stored as plain text with no format check.
     */
    private String idCard; //身份证
    private String type;
    private String identity;
    private String username;
    private String loginSource; //登录来源
    private String signature;
    private String regionId; //区域ID
    private String city; //城市名称
    /**
     * Total follow count held as a String, unlike the int counters below, so any arithmetic on it
     * needs the caller to parse it first.
     */
    private String follows; //总关注数
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null, as in if
     * (user.getFollow()), throws NullPointerException.
     */
    private Boolean follow; //true为已关注
    /**
     * The five counters from here on are primitive ints that default to 0 and can never be null.
     */
    private int fans; //粉丝
    private int works; //作品
    private int projects; //项目
    private int evaluations; //点评
    private int collections; //收藏

    /**
     * Leaves every field at its default: null for the String and Boolean fields, 0 for the int
     * fields.
     */
    public MyEntity() {
    }

    /**
     * Takes all 27 fields in declaration order, so each argument's position must match the field
     * list; follows arrives as a String and follow as a Boolean just before the five int counters,
     * and swapping two adjacent String arguments still compiles.
     */
    public MyEntity(int id, String name, String realName, String phone, int authStatus, String rgisterTime, String headImage, String introduction, int sex, String nickname, String job, String birthday, String idCard, String type, String identity, String username, String loginSource, String signature, String regionId, String city, String follows, Boolean follow, int fans, int works, int projects, int evaluations, int collections) {
        this.id = id;
        this.name = name;
        this.realName = realName;
        this.phone = phone;
        this.authStatus = authStatus;
        this.rgisterTime = rgisterTime;
        this.headImage = headImage;
        this.introduction = introduction;
        this.sex = sex;
        this.nickname = nickname;
        this.job = job;
        this.birthday = birthday;
        this.idCard = idCard;
        this.type = type;
        this.identity = identity;
        this.username = username;
        this.loginSource = loginSource;
        this.signature = signature;
        this.regionId = regionId;
        this.city = city;
        this.follows = follows;
        this.follow = follow;
        this.fans = fans;
        this.works = works;
        this.projects = projects;
        this.evaluations = evaluations;
        this.collections = collections;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getRgisterTime() {
        return rgisterTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getJob() {
        return job;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getType() {
        return type;
    }

    public String getIdentity() {
        return identity;
    }

    public String getUsername() {
        return username;
    }

    public String getLoginSource() {
        return loginSource;
    }

    public String getSignature() {
        return signature;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getCity() {
        return city;
    }

    public String getFollows() {
        return follows;
    }

    /**
     * May return null; callers that unbox it must check first.
     */
    public Boolean getFollow() {
        return follow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setRgisterTime(String rgisterTime) {
        this.rgisterTime = rgisterTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    /**
     * Accepts null, which later makes getFollow return null.
     */
    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public int getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(int evaluations) {
        this.evaluations = evaluations;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getProjects() {
        return projects;
    }

    public void setProjects(int projects) {
        this.projects = projects;
    }

    public int getWorks() {
        return works;
    }

    public void setWorks(int works) {
        this.works = works;
    }

    @Override
    public String toString() {
        // Covers the fields from id through follow only, so fans, works, projects, evaluations and
        // collections do not appear in the text. Most values are wrapped in single quotes, and a
        // null field prints as the word null, e.g. name='null'.
        return "MyEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", realName='" + realName + '\'' +
                ", phone='" + phone + '\'' +
                ", authStatus=" + authStatus +
                ", rgisterTime='" + rgisterTime + '\'' +
                ", headImage='" + headImage + '\'' +
                ", introduction='" + introduction + '\'' +
                ", sex=" + sex +
                ", nickname='" + nickname + '\'' +
                ", job='" + job + '\'' +
                ", birthday='" + birthday + '\'' +
                ", idCard=" + idCard +
                ", type='" + type + '\'' +
                ", identity='" + identity + '\'' +
                ", username='" + username + '\'' +
                ", loginSource='" + loginSource + '\'' +
                ", signature='" + signature + '\'' +
                ", regionld='" + regionId + '\'' +
                ", city='" + city + '\'' +
                ", follows='" + follows + '\'' +
                ", follow='" + follow + '\'' +
                '}';
    }
}
