/*
 * Answers permission questions for the current user from the SysRoleInfo held on the MyApplication
 * object, so every public check returns false until that field is set. isJurisdiction looks a
 * module code up in the role's module list. isJurisdictionAI applies overrides in a fixed order:
 * test account, then company type, then blocked posts, then one post with a fixed menu, and
 * finally the plain lookup. The other methods compare the company number, organization and role
 * name against fixed strings or the caller's arguments.
 */
package com.yd.mgstarpro.util;

import android.content.Context;

import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysModuleInfo;
import com.yd.mgstarpro.beans.SysRoleInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Codes are hierarchical dash-separated strings, and a few use another shape, such as
 * mg_CoreManage and zdy-caiwukuaiji; the constant numbers don't follow code order.
 */
public class SysRoleUtil {
    public static final String JURISDICTION_MG_1="mg-1"; // 系统管理模块
    public static final String JURISDICTION_MG_2="mg-1-1"; //消息管理
    public static final String JURISDICTION_MG_3="mg-1-2"; //个人资料
    public static final String JURISDICTION_MG_4="mg-1-2-1";
    public static final String JURISDICTION_MG_5="mg-1-2-2";
    public static final String JURISDICTION_MG_6="mg-1-2-3";
    public static final String JURISDICTION_MG_7="mg-1-2-4";
    public static final String JURISDICTION_MG_8="mg-1-3"; //工作计划
    public static final String JURISDICTION_MG_9="mg-1-3-1";
    public static final String JURISDICTION_MG_10="mg-1-3-2"; //历史工作计划
    public static final String JURISDICTION_MG_11="mg-1-3-3";
    public static final String JURISDICTION_MG_12="mg-1-3-4";
    public static final String JURISDICTION_MG_13="mg-1-4"; //日志管理
    public static final String JURISDICTION_MG_14="mg-1-4-1"; //新增日志
    public static final String JURISDICTION_MG_15="mg-1-4-2"; //查询日志
    public static final String JURISDICTION_MG_16="mg-1-5"; //建议与投诉
    public static final String JURISDICTION_MG_17="mg-1-5-1"; //投诉建议发布
    public static final String JURISDICTION_MG_18="mg-1-5-2"; //历史投诉管理
    public static final String JURISDICTION_MG_19="mg-1-5-3"; //历史建议管理
    public static final String JURISDICTION_MG_20="mg-2"; // 客服管理
    public static final String JURISDICTION_MG_21="mg-2-1"; // 电话办公
    public static final String JURISDICTION_MG_22="mg-2-2"; // 电话记录
    public static final String JURISDICTION_MG_23="mg-2-3"; // 客服中心
    public static final String JURISDICTION_MG_24="mg-2-3-1"; // 打电话
    public static final String JURISDICTION_MG_25="mg-2-3-2"; // 发短信
    public static final String JURISDICTION_MG_26="mg-2-3-3"; // 发邮件
    public static final String JURISDICTION_MG_27="mg-2-4"; // 提醒记录
    public static final String JURISDICTION_MG_28="mg-2-5"; // 售后订单
    public static final String JURISDICTION_MG_29="mg-2-6"; // 报修者申请显示
    public static final String JURISDICTION_MG_30="mg-2-7"; // 处理待维修电话
    /**
     * MG_31 is mg-3-1 although the constants around it are mg-2 codes; likewise MG_39 to MG_41 run
     * mg-3-6, mg-3-5, mg-3-4.
     */
    public static final String JURISDICTION_MG_31="mg-3-1"; // 机构有功功率
    public static final String JURISDICTION_MG_32="mg-2-8";
    public static final String JURISDICTION_MG_33="mg-2-9-4"; // 获取充电卡信息
    public static final String JURISDICTION_MG_34="mg-2-10"; // 配电室管理
    public static final String JURISDICTION_MG_35="mg-2-11"; // 重点关注设备
    public static final String JURISDICTION_MG_36="mg-3"; // 项目管理
    public static final String JURISDICTION_MG_37="mg-3-2"; // 机构电量
    public static final String JURISDICTION_MG_38="mg-3-3"; // 项目机构图
    public static final String JURISDICTION_MG_39="mg-3-6"; // 平台
    public static final String JURISDICTION_MG_40="mg-3-5"; // 能效申请
    public static final String JURISDICTION_MG_41="mg-3-4"; // 用户尖峰平谷
    public static final String JURISDICTION_MG_42="mg-2-12"; // 最新维修状态通知
    public static final String JURISDICTION_MG_43="zdy-caiwukuaiji";
    public static final String JURISDICTION_MG_44="mg-3-7"; // 公司总电量
    public static final String JURISDICTION_MG_45="mg_CoreManage"; // 进入核心管理系统
    public static final String JURISDICTION_MG_46="mg_PersonalTasks"; // 进入岗位任务系统
    public static final String JURISDICTION_MG_47="mg-4-2"; // 侧面功能跳转：资产考勤
    public static final String JURISDICTION_MG_48="mg-4-1"; // 侧面功能跳转：资产盘点
    public static final String JURISDICTION_MG_49="mg-4-3"; // 新增一级：资产管理
    public static final String JURISDICTION_MG_50="mg-4-4"; // 资产考勤跳转
    public static final String JURISDICTION_MG_51="mg-4-5"; //管理者 领用审批
    public static final String JURISDICTION_MG_52="mg-4-6"; // 领用归还申请
    public static final String JURISDICTION_MG_53="mg-4-7"; // 领用归还管理
    public static final String JURISDICTION_MG_54="mg-4-8"; // 总数查询
    public static final String JURISDICTION_MG_55="mg-4"; // 资产管理模块
    public static final String JURISDICTION_MG_56="mg-4-11"; // 待回收表单
    public static final String JURISDICTION_MG_57="mg-4-9"; // 故障维修
    public static final String JURISDICTION_MG_58="mg-4-12"; // 申请采购
    public static final String JURISDICTION_MG_59="mg-4-10"; // 数据报表
    public static final String JURISDICTION_MG_60="mg-4-13"; //物料
    public static final String JURISDICTION_MG_61="mg_HRData";// HRData

    public static final String JURISDICTION_MG_62="mg-2-13";// vip账单管理

    /**
     * 是否拥有该模块权限
     * @param ctx
     * @param code
     * @return
     */
    public static boolean isJurisdiction(Context ctx, String code){
        // The cast requires the app's Application class to be MyApplication; a null role (not
        // logged in or not loaded) means no permission.
        SysRoleInfo sysRoleInfo=((MyApplication)ctx.getApplicationContext()).sysRoleInfo;
        if(sysRoleInfo==null)
            return false;

        //拥有该权限？
        SysModuleInfo smi=new SysModuleInfo(code);
        return sysRoleInfo.getSysModuleInfos().contains(smi);
    }

    /**
     * 是否拥有别模块的权限
     * @param ctx
     * @param code
     * @return
     */
    public static boolean isJurisdictionAI(Context ctx, String code) {
        SysRoleInfo sysRoleInfo = ((MyApplication) ctx.getApplicationContext()).sysRoleInfo;
        if (sysRoleInfo == null)
            return false;

        //IT权限
        if (isITest(ctx))
            return true;

        // Company type 1 bypasses the blocked-post and fixed-menu rules and uses only the module
        // list.
        if (sysRoleInfo.getCompanyType() == 1)
            return isJurisdiction(ctx, code);

        //去除特定功能对某些岗位是不可用的（岗位不存在时，代表可用）
        if (isRoleName(sysRoleInfo))
            return false;

        //特殊的岗位只开启部分功能
        String str = sysRoleInfo.getOrganizeName() + "-" + sysRoleInfo.getRoleName();
        // For this post the answer comes only from isRole's fixed list and ignores the module
        // list: mg-4-5 gives true, mg-2-1 gives false.
        if ("客服部-客服总监".equals(str)) {
            return isRole(code);
        }

        return isJurisdiction(ctx, code);
    }

    /**
     * 是否是IT测试号
     * @param ctx
     * @return
     */
    public static boolean isITest(Context ctx){
        SysRoleInfo sysRoleInfo=((MyApplication)ctx.getApplicationContext()).sysRoleInfo;
        if(sysRoleInfo==null)
            return false;
        // Either of two fixed company numbers marks a test account; a null company number just
        // gives false.
        return "999".equals(sysRoleInfo.getCompanyNO()) || "022".equals(sysRoleInfo.getCompanyNO());
    }
    /**
     * 是否是IT测试号，并且是专员的情况下
     * @param ctx
     * @return
     */
    public static boolean isITestDataComm(Context ctx){
        SysRoleInfo sysRoleInfo=((MyApplication)ctx.getApplicationContext()).sysRoleInfo;
        if(sysRoleInfo==null)
            return false;
        // isITest reads the role again from the application, so the null check above only guards
        // the getters used in the key.
        return isITest(ctx) && "数据部-专员".equals(sysRoleInfo.getOrganizeName() + "-" + sysRoleInfo.getRoleName());
    }

    /**
     * 是否是某个子公司
     * @param ctx
     * @param type：0内部，1外部
     * @param company：子公司名称
     * @return
     */
    public static boolean isCompanyOrganize(Context ctx ,int type, String company){
        SysRoleInfo sysRoleInfo=((MyApplication)ctx.getApplicationContext()).sysRoleInfo;
        if(sysRoleInfo==null)
            return false;

        // Equality is called on the stored organization name, so that value must be non-null; a
        // null company argument yields false. A role restored without a saved flag holds -1, which
        // matches neither 0 nor 1.
        return sysRoleInfo.getCompanyIsinnerorganize() == type && sysRoleInfo.getOrganizeName().equals(company);
    }
    /**
     * 是否是某个子公司的某个岗位
     * @param ctx
     * @param type：0内部，1外部
     * @param company：子公司名称
     * @return
     */
    public static boolean isCompanyRole(Context ctx ,int type, String company, String role){
        SysRoleInfo sysRoleInfo=((MyApplication)ctx.getApplicationContext()).sysRoleInfo;
        if(sysRoleInfo==null)
            return false;

        // Same check as isCompanyOrganize, plus an exact role-name match; both stored names must
        // be non-null.
        return sysRoleInfo.getCompanyIsinnerorganize() == type && sysRoleInfo.getOrganizeName().equals(company) && sysRoleInfo.getRoleName().equals(role);
    }

    /**
     * 是否是指定的角色（岗位）
     * @param sysRoleInfo
     * @return
     */
    private static boolean isRoleName(SysRoleInfo sysRoleInfo){
        String[] names={
                "销售部-总监",
                "财务部-总监",
                "人资行政部-总监"
        };
        List<String> list= Arrays.asList(names);
        // The key joins organization and role with a dash, the same format isJurisdictionAI builds
        // for its own comparison.
        return list.contains(sysRoleInfo.getOrganizeName() + "-" + sysRoleInfo.getRoleName());
    }

    /**
     * 是否是指定的，个性化功能
     * @param name
     * @return
     */
    private static boolean isRole(String name){
        // These literals equal the values of JURISDICTION_MG_55, 48, 47, 54, 57, 59, 60, 51 and
        // 58; if a constant changes, this list must change with it.
        String[] names={
                "mg-4",  //（客服总监可使用的菜单）
                "mg-4-1",
                "mg-4-2",
                "mg-4-8",
                "mg-4-9",
                "mg-4-10",
                "mg-4-13",
                "mg-4-5",
                "mg-4-12"
        };
        List<String> list= Arrays.asList(names);
        return list.contains(name);
    }
}
