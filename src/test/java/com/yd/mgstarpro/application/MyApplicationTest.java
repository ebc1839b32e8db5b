package com.yd.mgstarpro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yd.mgstarpro.beans.SysModuleInfo;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;
import com.yd.mgstarpro.util.UserFileUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session that login and the identity choice save is restored when the app starts again;
 * removeUser (logout, expired login) ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void savedSessionIsRestoredAtStartAndRemovedOnLogout() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        user.setToken("token");
        user.setFullName("name");
        user.setFirstLogin("0");
        user.setUserNO("u1");
        user.setAccount("acc");
        // no bank number, ID card or sex: optional in the login data
        SysRoleInfo role = new SysRoleInfo();
        role.setCompanyName("company");
        role.setRoleID("7");
        ArrayList<SysModuleInfo> modules = new ArrayList<>();
        modules.add(new SysModuleInfo());
        role.setSysModuleInfos(modules);
        // SysRoleInfoActivity saves both once an identity is chosen
        UserFileUtil.saveUserInfo(app, user, role);

        app.user = null;
        app.sysRoleInfo = null;
        app.onCreate();
        assertEquals("token", app.user.getToken());
        assertEquals("7", app.sysRoleInfo.getRoleID());

        app.removeUser();
        assertNull(app.user);
        app.onCreate();
        assertNull(app.user);
        assertNull(app.sysRoleInfo);
    }
}
