/*
 * Carries a user account together with a third-party uid, type and info for a bind request. The
 * account is the nested UserAccountBean and the info is left untyped.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

import com.vellemex.ecgapplication.bean.http3.bean.UserAccountBean;

/**
 * Title: OAuthBindRequstBean
 * Description: 第三方绑定接口的请求Bean
 *
 */

public class OAuthBindRequstBean {
    /**
     * Null until setUseraccount is called; the nested bean is stored by reference, not copied.
     */
    private UserAccountBean useraccount;
    private String oauthuid;
    private String oauthtype;
   /**
    * Typed as Object, so any value can be set, including a map or another bean; nothing here
    * checks its shape.
    */
   private Object oauthinfo;

    public String getOauthuid() {
        return oauthuid;
    }

    public void setOauthuid(String oauthuid) {
        this.oauthuid = oauthuid;
    }

    public String getOauthtype() {
        return oauthtype;
    }

    public void setOauthtype(String oauthtype) {
        this.oauthtype = oauthtype;
    }

    public Object getOauthinfo() {
        return oauthinfo;
    }

    public void setOauthinfo(Object oauthinfo) {
        this.oauthinfo = oauthinfo;
    }

    public UserAccountBean getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(UserAccountBean useraccount) {
        this.useraccount = useraccount;
    }
}
