/*
 * Holds one string tag for each kind of server request, and each tag carries a doc comment naming
 * the request. The fields are implicitly public static final compile-time constants, so they can
 * be used as switch labels. Every value is distinct. All are lowercase snake_case except
 * "get_CheckRecord", so any matching against them must be case-sensitive.
 */
package com.vellemex.ecgapplication.app;

/**
 * GET_HEALTH_RECORD_LIST and GET_USER_HEALTHRECORD share the same doc text but have different
 * values, so they cannot be used in place of each other.
 */
public interface RequestConstantTag {
	
	/**
	 * 注册
	 */
	public String REGISTER="register";
	/**
	 * 登陆
	 */
	public String LOGIN="login";
	/**
	 * 初始化用户个人资料
	 */
	public String INIT_USERPROFILES="init_user_profiles";
	/**
	 * 新建信息记录
	 */
	public String ADD_HEALTH_RECORD = "add_health_record";
	/**
	 * 修改信息记录
	 */
	public String UPDATE_HEALTH_RECORD = "update_health_record";
	/**
	 * 删除信息记录
	 */
	public String DELETE_HEALTH_RECORD ="delete_health_record";
	
	/**
	 * 新建检查记录
	 */
	public String ADD_CHECKRECORD = "add_check_record";
	/**
	 * 更新查看状态
	 */
	public String UPDATEVIEWSTATUS = "update_view_status";
	/**
	 * 获取历史
	 */
	public String GETHISTORY="get_history";
	
	/**
	 * 获取检查记录
	 */
	public String GETCHECKRECORD="get_CheckRecord";
	
	/**
	 * 获取历史概要
	 */
	public String GET_HISTORY_SUMMARY="get_history_summary";
	
	
	/**
	 * 发送验证码（注册忘记密码）
	 */
	public String SENDCHECKCODE="send_check_code";
	
	/**
	 * 重置密码
	 */
	public String RESETPSW="reset_psw";
	
	/**
	 * 下载文件
	 */
	public String DOWNLOADFILE="down_load_file";
	
	/**
	 * 检测版本更新
	 */
	public String ChECK_VERSION="check_version";
	
	/**
	 * 获取用户检测记录
	 */
	public String GET_HEALTH_RECORD_LIST="get_health_record_list";
	/**
	 * 获取用户检测记录
	 */
	public String GET_USER_HEALTHRECORD="get_user_health_record";
	/**
	 * 设置用户设置
	 */
	public String UPDATE_SETTING="update_setting";
	/**
	 * 获取用户设置
	 */
	public String GET_USER_SETTING="get_user_setting";
	
	
}
