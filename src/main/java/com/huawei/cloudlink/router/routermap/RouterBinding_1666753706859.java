package com.huawei.cloudlink.router.routermap;

import java.util.HashMap;

/**
 * 路由表跟类名绑定
 */

public class RouterBinding_1666753706859 {
    /**
     * 路由绑定
     * @return 路由表
     */
    public HashMap bind() {
        HashMap map = new HashMap();
        map.put("cloudlink://hwmeeting/AddContactActivity", "com.huawei.contact.AddContactActivity");
        map.put("cloudlink://hwmeeting/ContactPageActivity", "com.huawei.contact.ContactPageActivity");
        map.put("cloudlink://hwmeeting/EditContactActivity", "com.huawei.contact.EditContactActivity");
        // Unlike the contact routes, this key is a short path name rather than the activity's
        // simple class name.
        map.put("cloudlink://hwmeeting/galaxy", "com.huawei.hwmclink.webview.view.GalaxyHybridActivity");
        map.put("cloudlink://hwmeeting/ContactSearchActivity", "com.huawei.contact.ContactSearchActivity");
        map.put("cloudlink://hwmeeting/ContactDetailActivity", "com.huawei.contact.ContactDetailActivity");
        return map;
    }
}
