/*
 * Client-wide constants and mutable static device fields; these statics are distinct from the
 * same-named fields in APIs.Config, so each must be assigned on its own.
 */
package com.zendarel.gk.common;

/**
 * 类的用途：配置类<br/>
 */
public class Config {

    //微信商家Id
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    //微博商家Id
    public static final String WB_APP_ID = "YOUR_WB_APP_ID";

    /**
     * A mutable boolean starting false; any code may set it, and it keeps the last value for the
     * life of the process.
     */
    public static boolean isChangeCity = false;

    public static final int UserType = 1;

    public static final int ClientType = 131073;

    public static final String TRUCKINFORMATION = "TRUCKINFORMATION";

    public static final String COSTOEM_SERVICE_CALL  =  "4001234567";

    //设备Id
    public static String DEVICE_ID;

    //设备版本名称
    public static String VERSION_NAME;

    //品牌
    public static String BRAND;

    //操作系统名称
    public static String OSVersionName;

    // 网络类型
    public static String NET_STRING;

}
