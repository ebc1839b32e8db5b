/*
 * Saves the logged-in user and their role permissions to one private SharedPreferences file, reads
 * them back into new objects, and wipes that file. User String fields are stored under their own
 * field names through reflection, and role fields are stored under fixed keys, with the module
 * list kept as a Gson JSON string. Both loaders return null to mean no usable session: getUserInfo
 * when the token is empty, and getSysRoleInfo when the module list is missing or empty. All
 * methods share the single file named by FILE_NAME_USER, so clearUserInfo makes both loaders
 * return null.
 */
package com.yd.mgstarpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.beans.SysModuleInfo;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class UserFileUtil {

    public static final String FILE_NAME_USER="FILE_NAME_USER_SYS";

    /**
     * 保存用户信息
     **/
    public static void saveUserInfo(Context ctx, User userInfo,SysRoleInfo sysRoleInfo){
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        try {
            //保存基本信息
            Class clt= User.class;
            // Only fields declared on User itself are read, not inherited ones; each field's name
            // is its storage key, so renaming a field orphans its saved value.
            Field[] fl=clt.getDeclaredFields();
            for(Field f:fl){
                f.setAccessible(true);
                if(f.getType()==String.class)
                    editor.putString(f.getName(), (String) f.get(userInfo));
            }
        } catch (Exception e) {
            // If reflection fails partway, the fields written so far stay in the editor and the
            // role data below is still committed.
            LogUtil.e("保存用户基本信息失败！", e);
        }

        //保存角色权限信息
        editor.putString("CompanyNO", sysRoleInfo.getCompanyNO());
        editor.putString("CompanyName", sysRoleInfo.getCompanyName());
        editor.putInt("CompanyType", sysRoleInfo.getCompanyType());
        editor.putInt("CompanyIsinnerorganize", sysRoleInfo.getCompanyIsinnerorganize());
        editor.putString("OrganizeProvince", sysRoleInfo.getOrganizeProvince());
        editor.putString("OrganizeCity", sysRoleInfo.getOrganizeCity());
        editor.putString("OrganizeName", sysRoleInfo.getOrganizeName());
        editor.putString("RoleID", sysRoleInfo.getRoleID());
        editor.putString("RoleName", sysRoleInfo.getRoleName());
        editor.putInt("sysRoleCount", sysRoleInfo.getSysRoleCount());
        // The same TypeToken is used by getSysRoleInfo to read this list back.
        editor.putString("SysModuleInfos", new Gson().toJson(sysRoleInfo.getSysModuleInfos(), new TypeToken<ArrayList<SysModuleInfo>>(){}.getType()));

        // The boolean that commit returns is ignored, so a failed write goes unreported here.
        editor.commit(); // apply异步，commit同步
    }

    /**
     * 获取用户信息
     * @return
     */
    public static User getUserInfo(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE);
        User userInfo = new User();
        try {
            //基本信息
            Class clt= User.class;
            Field[] fl=clt.getDeclaredFields();
            for(Field f:fl){
                f.setAccessible(true);
                Class c=f.getType();
                // Fields named CREATOR are skipped so they are never overwritten from storage.
                if(String.class==c && !"CREATOR".equals(f.getName())){
                    String value=sp.getString(f.getName(), "");
                    // Missing keys read as empty, and empty values are not set, so those fields
                    // keep the defaults of a new User.
                    if(!TextUtils.isEmpty(value))
                        f.set(userInfo, value);
                }
            }
        } catch (Exception e) {
            LogUtil.e("获取用户基本信息失败！", e);
            // A reflection failure is reported as null, just like a logged-out user.
            return null;
        }
        //判断登出
        if(TextUtils.isEmpty(userInfo.getToken()))
            return null;
        return userInfo;
    }

    /**
     * 获取用户角色权限信息
     */
    public static SysRoleInfo getSysRoleInfo(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE);
        SysRoleInfo sysRoleInfo=new SysRoleInfo();

        //角色权限信息
        sysRoleInfo.setCompanyNO(sp.getString("CompanyNO", ""));
        sysRoleInfo.setCompanyName(sp.getString("CompanyName", ""));
        // Absent int keys become -1, a value that matches neither company type 1 nor
        // inner-organization flags 0 or 1 in SysRoleUtil.
        sysRoleInfo.setCompanyType(sp.getInt("CompanyType", -1));
        sysRoleInfo.setCompanyIsinnerorganize(sp.getInt("CompanyIsinnerorganize", -1));
        sysRoleInfo.setOrganizeProvince(sp.getString("OrganizeProvince", ""));
        sysRoleInfo.setOrganizeCity(sp.getString("OrganizeCity", ""));
        sysRoleInfo.setOrganizeName(sp.getString("OrganizeName", ""));
        sysRoleInfo.setRoleID(sp.getString("RoleID", ""));
        sysRoleInfo.setRoleName(sp.getString("RoleName", ""));
        sysRoleInfo.setSysRoleCount(sp.getInt("sysRoleCount",-1));
        Gson gson = new Gson();
        ArrayList<SysModuleInfo> list;
        try{
            String smis=sp.getString("SysModuleInfos", "");
            // Gson returns null for the empty default, so a missing key reaches the null branch
            // below; malformed JSON throws and is caught.
            list = gson.fromJson(smis, new TypeToken<ArrayList<SysModuleInfo>>(){}.getType());
        }catch (Exception e){
            LogUtil.e("获取用户角色信息失败！", e);
            return null;
        }

        // An empty module list is treated as no role at all, so callers get null instead of a role
        // that grants nothing.
        if(list != null && list.size() > 0)
            sysRoleInfo.setSysModuleInfos(list);
        else
            return null;

        return sysRoleInfo;
    }

    /**
     * 清除保存的用户信息
     */
    public static void clearUserInfo(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Clears every key in the file, both the user fields and the role data.
        edit.clear();
        edit.commit(); // apply异步，commit同步
    }
}
