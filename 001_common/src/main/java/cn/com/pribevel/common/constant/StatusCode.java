/*
 * Defines the integer result codes used in replies, where 0 means success and values from 10 up
 * mark failures by cause. The numbers are not in declaration order (18 sits among 13 to 15, and 31
 * comes after 32), so check the whole list before taking a new value. 599 matches the monitor
 * servlet's failure status.
 */
package cn.com.pribevel.common.constant;

public class StatusCode {

  public static final int SUCCESS = 0;
  public static final int NULL = 1;
  public static final int FAIL = 10;
  /**
   * 参数异常
   * */
  public static final int RESPONSE_CODE_FAIL_PARAM = 11;
  /**
   * sql异常
   * */
  public static final int RESPONSE_CODE_FAIL_SQL = 12;
  /**
   * 异常登录
   * */
  public static final int RESPONSE_CODE_FAIL_TOKEN = 13;
  /**
   * 没有权限
   * */
  public static final int RESPONSE_CODE_FAIL_AUTHORITY = 14;
  /**
   * 账号在其他地点登录
   */
  public static final int RESPONSE_CODE_FAIL_USER_NO_LOGIN_RIGHT = 18;
  /**
   * 服务器繁忙
   * */
  public static final int RESPONSE_CODE_FAIL_ONOPER = 15;
  /**
   * 该微信号未绑定系统账号
   */
  public static final int RESPONSE_CODE_FAIL_UNBIND = 16;
  /**
   * 下载文件有误
   * */
  public static final int RESPONSE_CODE_FAIL_FILE = 17;

  /**
   * 已绑定，手机号重复绑定
   */
  public static final int RESPONSE_CODE_FAIL_BIND_OTHER = 32;

  /**
   * 微信平台返回错误
   */
  public static final int RESPONSE_CODE_FAIL_WX_ERROR = 31;


  /**
   * 通用错误
   */
  public static final int RESPONSE_CODE_ERROR = 20;
  /**
   * 非法请求
   */
  public static final int RESPONSE_CODE_ILLEGALREQUEST = 40;


  /**
   * 系统繁忙
   * */
  public static final int RESPONSE_CODE_SYS_ERR = 599;

}
