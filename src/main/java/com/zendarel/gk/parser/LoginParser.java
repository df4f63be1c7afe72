/*
 * Maps the "data" object of a response onto LoginEntity, InstitutionsLoginEntity,
 * MainMeFragementVo or RegisterEntity through four independent static methods that share no state.
 * Callers choose the method that matches the response they received. Every field is read with a
 * strict org.json getter, so a single absent or mistyped key throws and the caller gets an
 * exception, never a partial object.
 */
package com.zendarel.gk.parser;

import com.zendarel.gk.entity.InstitutionsLoginEntity;
import com.zendarel.gk.entity.LoginEntity;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.entity.work.RegisterEntity;

import org.json.JSONObject;

public class LoginParser {
    /**
     * Fills a LoginEntity through setters, one JSON key per property. Only "id" and "authStatus"
     * are read as ints. A non-numeric or null value in either one throws before the entity is
     * returned.
     */
    public static LoginEntity Parser(JSONObject jsonObject) throws Exception{
        JSONObject data = (JSONObject) jsonObject.get("data");
        LoginEntity entity=new LoginEntity();
        entity.setId(data.getInt("id"));
        entity.setName(data.getString("name"));
        entity.setRealName(data.getString("realName"));
        entity.setPhone(data.getString("phone"));
        entity.setAuthStatus(data.getInt("authStatus"));
        entity.setRgisterTime(data.getString("rgisterTime"));
        entity.setHeadImage(data.getString("headImage"));
        entity.setIntroduction(data.getString("introduction"));
        entity.setSex(data.getString("sex"));
        entity.setNickname(data.getString("nickname"));
        entity.setJob(data.getString("job"));
        entity.setBirthday(data.getString("birthday"));
        entity.setIdCard(data.getString("idCard"));
        entity.setIdentity(data.getString("identity"));
        entity.setUsername(data.getString("username"));
        entity.setLoginSource(data.getString("loginSource"));
        entity.setCity(data.getString("city"));
        entity.setFollows(data.getString("follows"));
        return entity;
    }

    public static InstitutionsLoginEntity InstitutionParser(JSONObject jsonObject) throws Exception{
        JSONObject data = (JSONObject) jsonObject.get("data");
        // The 25 values are passed by position, so their order must match the
        // InstitutionsLoginEntity constructor exactly. Swapping two string keys still compiles but
        // stores the values in the wrong fields. Here follows, fans, works, projects and users are
        // read as ints, and projectNums as a string.
        InstitutionsLoginEntity loginEntity=new InstitutionsLoginEntity(data.getString("id"),data.getString("name"),data.getString("abbreviation"),data.getInt("authStatus"),data.getString("rgisterTime"),data.getString("introduction"),
                data.getString("phone"),data.getString("headImage"),data.getString("email"),data.getString("loginTime"),data.getString("signature"),data.getString("type"),data.getString("institutionType"),
                data.getString("institutionTypeId"),data.getString("regionId"),data.getString("city"),data.getInt("follows"),data.getInt("fans"),data.getInt("works"),data.getInt("projects"),data.getInt("users"),data.getString("collections"),data.getString("token"),data.getString("projectNums"),data.getString("follow"));
        return loginEntity;
    }

    /**
     * Reads the same keys as InstitutionParser but sets them one by one on a MainMeFragementVo,
     * and two keys are typed differently: "fans" is read as a string and "projectNums" as an int,
     * the reverse of InstitutionParser. A response that satisfies one method can therefore fail
     * the other.
     */
    public static MainMeFragementVo InstitutionParserr(JSONObject jsonObject) throws Exception{
        JSONObject data = (JSONObject) jsonObject.get("data");
        MainMeFragementVo mmfv=new MainMeFragementVo();
        mmfv.setId(data.getString("id"));
        mmfv.setName(data.getString("name"));
        mmfv.setAbbreviation(data.getString("abbreviation"));
        mmfv.setAuthStatus(data.getInt("authStatus"));
        mmfv.setRgisterTime(data.getString("rgisterTime"));
        mmfv.setIntroduction(data.getString("introduction"));
        mmfv.setPhone(data.getString("phone"));
        mmfv.setHeadImage(data.getString("headImage"));
        mmfv.setEmail(data.getString("email"));
        mmfv.setLoginTime(data.getString("loginTime"));
        mmfv.setSignature(data.getString("signature"));
        mmfv.setType(data.getString("type"));
        mmfv.setInstitutionType(data.getString("institutionType"));
        // The value stored under the "institutionTypeId" key goes into the institutionId property.
        mmfv.setInstitutionId(data.getString("institutionTypeId") );
        mmfv.setRegionId(data.getString("regionId"));
        mmfv.setCity(data.getString("city"));
        mmfv.setFollows(data.getInt("follows"));
        mmfv.setFans(data.getString("fans"));
        mmfv.setWorks(data.getInt("works"));
        mmfv.setProjects(data.getInt("projects"));
        mmfv.setUsers(data.getInt("users"));
        mmfv.setCollections(data.getString("collections"));
        mmfv.setToken(data.getString("token"));
        mmfv.setProjectNums(data.getInt("projectNums"));
        mmfv.setFollow(data.getString("follow"));
        return mmfv ;
    }

    public static RegisterEntity RegisterParser(JSONObject jsonObject) throws Exception{
        JSONObject data = (JSONObject) jsonObject.get("data");
        // The 38 values are passed by position and must follow the RegisterEntity constructor
        // order. authStatus, applyStatus and status are read as ints, follow is read with
        // getBoolean, and every other key is read as a string.
        RegisterEntity loginEntity=new RegisterEntity(data.getString("id"),data.getString("name"),data.getString("realName"),data.getString("phone"),data.getInt("authStatus"),data.getString("rgisterTime"),data.getString("headImage"),data.getString("institutionImage"),data.getString("introduction")
        ,data.getString("sex"),data.getString("nickname"),data.getString("job"),data.getString("birthday"),data.getString("idCard"),data.getString("idCardImagePath"),data.getString("type"),data.getString("identity"),
        data.getString("username"),data.getString("loginSource"),data.getString("signature"),data.getInt("applyStatus"),data.getString("applyTime"),data.getString("abbreviation"),data.getString("institutionType"),data.getString("fullName"),data.getString("institutionId"),data.getString("regionId"),data.getString("city"),data.getString("isXianghuFollow"),
        data.getString("follows")
        ,data.getString("fans"),data.getString("works"),data.getString("projectNums"),data.getString("evaluations"),data.getString("collections"),data.getString("token"),data.getInt("status"),data.getBoolean("follow"));
        return loginEntity;
    }
}
