/*
 * Wraps every call this client makes to its remote service: each method builds a map of
 * Chinese-named parameters, opens a new SealineHttp client and asks for a DataSet, a string or an
 * int by version code, module and action. Company and user lookups, help and feedback go to one
 * fixed endpoint, while business calls use whatever URL SealinePublic.g_strPrivateURL holds. login
 * fills SealinePublic globals from the server's reply and then calls checkUser, which needs the
 * user type that login has just stored. Most later calls read globals set in that flow, such as
 * operator ID, staff name, user type, approval user and site ID, so they expect a successful login
 * first.
 */
package com.dorlara.enterprise.mobile.model.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.net.http.SealineHttp;
import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.framework.util.SealineUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields of its own; the only state its methods share is in SealinePublic, so the instance
 * methods behave the same on any NetMgr object.
 */
public class NetMgr {

  /**
   * Sends the company name and code as module 系统, action 企业认证 to the fixed endpoint and returns
   * the server's string unchanged, without checking it here.
   */
  public static String getPrivateUrl(String strCompanyName, String strCompanyCode) {
    HashMap<String, String> paramList = new HashMap<>();
    paramList.put("企业名称", strCompanyName);
    paramList.put("企业代码", strCompanyCode);
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";

    SealineHttp sh = new SealineHttp(strURL);

    return sh.getServerString(SealinePublic.g_strVersionCode, "系统", "企业认证", paramList, null);
  }

  ///////////////////////////////////////////验证用户////////////////////////////////////////////////////////
  public static LoginResult checkUser(String strOperatorName) {
    // Checks the user on the fixed endpoint by company code, user type, login name and device ID.
    // The reply's DataSet name carries a status code, and its tables carry the Power, Module and
    // Button tables that are copied into globals.
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";

    SealineHttp sh = new SealineHttp(strURL);

    HashMap<String, String> l_objParaList = new HashMap<>();
    l_objParaList.put("企业代码", SealinePublic.g_strCompanyCode);
    l_objParaList.put("用户类型", SealinePublic.g_strUserType);
    l_objParaList.put("用户名称", strOperatorName);
    l_objParaList.put("设备编号", SealinePublic.g_strDeviceID);

    String strResult = null;
    DataSet dsTemp =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "系统", "用户认证", l_objParaList, null);
    if (dsTemp != null) {
      // Only a non-null DataSet sets strResult, so a missing reply leaves it null and ends up as
      // NetworkError below.
      strResult = dsTemp.getName();

      if (dsTemp.getTables().getCount() > 0) {
        SealinePublic.g_dtAppPower = dsTemp.getTables().get("Power");
        if (SealinePublic.g_dtAppPower != null
            && SealinePublic.g_dtAppPower.getRows().getCount() > 0) {
          // When Power has rows, user power becomes a copy renamed 权限. When Power exists but is
          // empty, it becomes a new empty 权限 table. When Power is absent, g_dtUserPower keeps
          // whatever it held, such as the table login stored.
          SealinePublic.g_dtUserPower = SealinePublic.g_dtAppPower.Copy();
          SealinePublic.g_dtUserPower.setTableName("权限");
        } else if (SealinePublic.g_dtAppPower != null) {
          SealinePublic.g_dtUserPower = new DataTable("权限");
        }
        if (SealinePublic.g_dtUserPower == null || SealinePublic.g_dtUserPower.getRows().getCount() <= 0) {
          if (SealinePublic.g_dtAppPower != null) {
            SealinePublic.g_dtUserPower = SealinePublic.g_dtAppPower.Copy();
            SealinePublic.g_dtUserPower.setTableName("权限");
          }
        }

        // Module and Button are replaced only when the reply has at least one table; a reply with
        // no tables leaves the earlier values in place.
        SealinePublic.g_dtModule = dsTemp.getTables().get("Module");
        SealinePublic.g_dtButton = dsTemp.getTables().get("Button");
      }
    }

    // Maps the status name case-insensitively for the ok forms. For example "OK" gives Successful,
    // and "ok-15" gives Successful and sets g_nLastDays to 15 via parseInt. A bare "ok-" fails the
    // length check and falls through to NotAuthored. A non-numeric suffix such as "ok-x" makes
    // parseInt throw NumberFormatException.
    if (strResult == null) {
      return LoginResult.NetworkError;
    } else if ("ok".equalsIgnoreCase(strResult)) {
      return LoginResult.Successful;
    } else if (strResult.length() > 3 && strResult.substring(0, 3).equalsIgnoreCase("ok-")) {
      SealinePublic.g_nLastDays = Integer.parseInt(strResult.substring(3));
      return LoginResult.Successful;
    } else if ("10000".equals(strResult)) {
      return LoginResult.NotAuthored;
    } else if ("10001".equals(strResult)) {
      return LoginResult.NotAuthored;
    } else if ("10002".equals(strResult)) {
      return LoginResult.AuthorNotEnough;
    } else if ("10003".equals(strResult)) {
      return LoginResult.SoftwareTimeout;
    } else {
      return LoginResult.NotAuthored;
    }
  }
  ///////////////////////////////////////////验证用户////////////////////////////////////////////////////////

  ///////////////////////////////////////////login////////////////////////////////////////////////////////
  /**
   * login 登录
   *
   * @param strOperatorName 用户名
   * @param password 密码登录系统
   */
  public static LoginResult login(String strOperatorName, String password) {
    // Logs in on the private URL with name and password. The reply is accepted only when it holds
    // a 类型 table with at least one row, and the final result comes from checkUser.
    HashMap<String, String> paramList = new HashMap<>(2);
    paramList.put("用户名称", strOperatorName);
    paramList.put("用户密码", password);

    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);

    DataSet dsResult =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "系统", "登录", paramList, null);
    // Tables are checked before names. A reply with no tables named NetworkError or PasswordError
    // returns those results. Any other empty reply goes on to the 类型 lookup, whose missing table
    // yields UnknownError.
    if (dsResult == null)
      return LoginResult.NetworkError;
    else if (dsResult.getTables().getCount() == 0 && dsResult.getName().equals("NetworkError"))
      return LoginResult.NetworkError;
    else if (dsResult.getTables().getCount() == 0 && dsResult.getName().equals("PasswordError"))
      return LoginResult.PasswordError;
    else {
      // The first row of 类型 supplies the user type, the old-version flag, the approval user and
      // the site ID. These are stored before checkUser runs because checkUser sends g_strUserType.
      DataTable tmpLoginTable = dsResult.getTables().get("类型");
      if (tmpLoginTable == null) return LoginResult.UnknownError;
      if (tmpLoginTable.getRows().getCount() < 1) return LoginResult.UnknownError;

      DataRow tmpUserTypeRow = tmpLoginTable.getRows().getAt(0);
      SealinePublic.g_strUserType = tmpUserTypeRow.getValue("用户类型").toString();
      // Only the exact text "1" sets the old-version flag; "0", "true" or any other text clears
      // it.
      SealinePublic.g_oldVersion =
          tmpUserTypeRow.getValue("是否老版本").toString().equals("1") ? true : false;
      // Login's 权限 table is stored here, but checkUser may replace it with a copy of its own Power
      // table.
      SealinePublic.g_dtUserPower = dsResult.getTables().get("权限");
      SealinePublic.g_process_user = tmpUserTypeRow.getValue("审批用户").toString();
      SealinePublic.SiteID = SealinePublic.getIntString(tmpUserTypeRow.getValue("站点ID").toString());

      // 报表和图表数据
      for (DataTable dataTable : dsResult.getTables()) {
        String tableName = dataTable.getTableName();
        if (TextUtils.isEmpty(tableName)) {
          continue;
        }
        if (tableName.substring(0, 2).equals("报表")) {
          SealinePublic.g_dsUserReport.getTables().add(dataTable);
        } else if (tableName.substring(0, 2).equals("图表")) {
          SealinePublic.g_dsUserChart.getTables().add(dataTable);
        }
      }

      // The operator name and the user and staff IDs and name are stored only when checkUser
      // succeeds. The user type, power and approval fields set above stay set even when it fails.
      LoginResult retResult = checkUser(strOperatorName);
      if (retResult == LoginResult.Successful) {
        SealinePublic.g_strOperatorName = strOperatorName;
        SealinePublic.g_nOperatorId = SealineUtils.getInt(tmpUserTypeRow.getValue("用户ID"));
        SealinePublic.g_strUserName = tmpUserTypeRow.getValue("职员姓名").toString();
        SealinePublic.g_nUserId = SealineUtils.getInt(tmpUserTypeRow.getValue("职员ID"));
      }
      return retResult;
    }
  }
  ///////////////////////////////////////////login////////////////////////////////////////////////////////

  ///////////////////////////////////////////do///////////////////////////////////////////////////////
  public static int DoCommand(String strCommand) {
    // Sends a heartbeat command to the fixed endpoint under module 心跳, action 用户, and returns
    // sendToServer's int unchanged. Unlike checkUser, it puts the staff name g_strUserName, not
    // the login name, under 用户名称.
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";
    SealineHttp sh = new SealineHttp(strURL);

    HashMap<String, String> l_objParaList = new HashMap<>();
    l_objParaList.put("企业代码", SealinePublic.g_strCompanyCode);
    l_objParaList.put("用户类型", SealinePublic.g_strUserType);
    l_objParaList.put("用户名称", SealinePublic.g_strUserName);
    l_objParaList.put("设备编号", SealinePublic.g_strDeviceID);

    int nResult = 0;
    nResult = sh.sendToServer(SealinePublic.g_strVersionCode, "心跳", "用户", strCommand,
        l_objParaList, null);
    return nResult;
  }
  ///////////////////////////////////////////do////////////////////////////////////////////////////////

  /**
   * 获取销售统计-销售量饼图数据　
   */
  public static DataSet getSalesPieChartData() {
    // These chart and board getters share one pattern: no parameters, and null both for no reply
    // and for a reply with zero tables. Callers therefore only need to test for null.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>();
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "图表", "月销售饼图", params, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * 获取生产统计-生产量饼图数据
   */
  public static DataSet getProducePieChartData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>();
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "图表", "月生产饼图", params, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * 获取看板-销售统计
   */
  public static DataSet getSalesPieData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>();
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "看板", "图表", params, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * 获取看板-生产统计
   */
  public static DataSet getProducePieData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>();
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "生产", "图表", params, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * Fetches per-site production data under module 生产, action 分站, with the same null rule.
   */
  public static DataSet getProduceSiteData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>();
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "生产", "分站", params, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * Fetches per-site sales data under module 看板, action 分站, with the same null rule.
   */
  public static DataSet getSaleSiteData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>();
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "看板", "分站", params, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * 根据报表名称查询报表
   */
  public static DataSet queryReport(String strReportName, Map<String, String> paramList) {
    // Uses the report name as the action under module 报表 and passes the caller's map as is. It
    // returns null for no reply or no tables.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "报表", strReportName, paramList, null);
    if (dataSet == null) return null;
    else if (dataSet.getTables().getCount() <= 0) return null;
    return dataSet;
  }

  /**
   * 根据图表名称查询图表
   */
  public static DataSet queryChart(String strChartName, Map<String, String> paramList) {
    // Unlike queryReport, returns the raw reply, so callers may receive null or a DataSet with no
    // tables.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "图表", strChartName, paramList, null);
  }

  /**
   * queryApproval 查询待核／待审
   *
   * @param action action
   * @return 查询结果
   */
  public DataTable queryApproval(String action) {
    // Passes null for both times, so neither time key is sent.
    return queryApproval(action, null, null);
  }

  /**
   * Filters approvals by g_nOperatorId, which only a successful login sets. A start time is
   * widened to 00:00:00 of its day and an end time to 23:59:59, so the same date for both covers
   * that whole day. Only the first table of the reply is returned.
   */
  public DataTable queryApproval(String action, SealineDateTime startTime, SealineDateTime endTime) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(1);
    paramList.put("用户ID", String.valueOf(SealinePublic.g_nOperatorId));
    if (startTime != null) {
      paramList.put("开始时间", startTime.toString("yyyy-MM-dd 00:00:00"));
    }
    if (endTime != null) {
      paramList.put("结束时间", endTime.toString("yyyy-MM-dd 23:59:59"));
    }
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "待审", action, paramList, null);
    if (dataSet == null || dataSet.getTables().getCount() == 0) {
      return null;
    }
    return dataSet.getTables().getAt(0);
  }

  /**
   * queryBasicInfoDetail 查询基本信息详情
   *
   * @param dsData DataSet
   * @return 执行的结果
   */
  public DataSet queryBasicInfoDetail(DataSet dsData) {
    // Uses dsData's name as the action under module 查询 and sends dsData itself as the body with no
    // parameter map, so dsData must not be null.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "查询", dsData.getName(), null,
        dsData);
  }

  /**
   * deleteEditData 删除编辑数据
   *
   * @param tableName 表名
   * @param id ID
   */
  public String deleteEditData(String tableName, String id) {
    // Deletes one record by table name and ID under module 编辑 and returns the server's string
    // unchanged.
    HashMap<String, String> paramList = new HashMap<>(2);
    paramList.put("表名", tableName);
    paramList.put("单据ID", id);
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerString(SealinePublic.g_strVersionCode, "编辑", "删除", paramList, null);
  }

  /**
   * @param action action
   * @param id id
   * @return 执行结果
   */
  public DataSet getBillBrowserInfo(String action, int id) {
    // Fetches one bill by its int ID, sent as a decimal string, under module 浏览 with the caller's
    // action.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(1);
    paramList.put("单据ID", String.valueOf(id));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "浏览", action, paramList, null);
  }

  /**
   * 获取看板图表数据
   *
   * @param isLeft 是否左图
   * @return DataSet数据
   */
  public DataSet getSeeBoardChart(boolean isLeft) {
    // The flag picks the action: true asks for 左图, false for 右图.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "看板", isLeft ? "左图" : "右图", null,
        null);
  }

  /**
   * getSeeBoardListData 获取看板列表数据
   *
   * @return 执行结果
   */
  public DataSet getSeeBoardListData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "看板", "数据", null, null);
  }

  /**
   * 审批单据
   *
   * @param check 单据类型
   * @param id 单据ID
   * @return 结果
   */
  public DataSet approveBill(String check, int id, int userId) {
    // approveBill, checkBill and dropApprovalBill send the same three keys and differ only in
    // action: 审批, 审核 and 弃审. The user ID comes from the caller, not from a global.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(3);
    paramList.put("单据类型", check);
    paramList.put("单据ID", String.valueOf(id));
    paramList.put("用户ID", String.valueOf(userId));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "审批", "审批", paramList, null);
  }

  public DataSet checkBill(String check, int id, int userId) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(3);
    paramList.put("单据类型", check);
    paramList.put("单据ID", String.valueOf(id));
    paramList.put("用户ID", String.valueOf(userId));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "审批", "审核", paramList, null);
  }

  public DataSet dropApprovalBill(String check, int id, int userId) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(3);
    paramList.put("单据类型", check);
    paramList.put("单据ID", String.valueOf(id));
    paramList.put("用户ID", String.valueOf(userId));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "审批", "弃审", paramList, null);
  }

  /**
   * 获取通知公告列表
   *
   * @return 查询结果
   */
  public static DataSet getNoticeList() {
    // Uses the same module and action as getNoticeDetail; only the ID parameter separates the list
    // from a single notice.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "公告", null, null);
  }

  /**
   * 根据id获取公告详情
   */
  public static DataSet getNoticeDetail(int id) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(1);
    params.put("ID", String.valueOf(id));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "公告", params, null);
  }

  /**
   * 修改密码
   *
   * @param oldPassword 密码
   * @param newPassword 新密码
   * @return 修改结果
   */
  public static DataSet modifyPassword(String oldPassword, String newPassword) {
    // Sends old and new passwords with the logged-in operator ID under module 更多 and returns the
    // reply unchanged.
    String action = "修改密码";
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(3);
    paramList.put("用户ID", String.valueOf(SealinePublic.g_nOperatorId));
    paramList.put("原密码", oldPassword);
    paramList.put("新密码", newPassword);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", action, paramList, null);
  }

  /**
   * 获取帮助问题列表
   */
  public static DataSet getHelpList() {
    // Help and feedback calls go to the fixed endpoint, not the private URL. The feedback calls
    // add the company code so the reply is limited to that company.
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";
    SealineHttp sh = new SealineHttp(strURL);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "使用帮助", null, null);
  }

  public static DataSet getHelpDetail(int id) {
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";
    SealineHttp sh = new SealineHttp(strURL);
    HashMap<String, String> params = new HashMap<>(1);
    params.put("ID", String.valueOf(id));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "使用帮助", params, null);
  }

  public static DataSet getFeedBackList() {
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";
    SealineHttp sh = new SealineHttp(strURL);
    HashMap<String, String> params = new HashMap<>(1);
    params.put("企业代码", SealinePublic.g_strCompanyCode);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "问题反馈", params, null);
  }

  public static DataSet getFeedBackDetail(int id) {
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";
    SealineHttp sh = new SealineHttp(strURL);
    HashMap<String, String> paramList = new HashMap<>(2);
    paramList.put("ID", String.valueOf(id));
    paramList.put("企业代码", SealinePublic.g_strCompanyCode);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "问题反馈", paramList, null);
  }

  // 意见建议
  public DataSet saveFeedBackData(DataTable table) {
    // Wraps the table in a new DataSet named after the table and posts it as the body with the
    // company code.
    DataSet ds = new DataSet(table.getTableName());
    ds.getTables().add(table);
    String strURL = "http://www.vendor.example:9080/" + "MobileServices.ashx";
    SealineHttp sh = new SealineHttp(strURL);

    HashMap<String, String> params = new HashMap<>(1);
    params.put("企业代码", SealinePublic.g_strCompanyCode);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "更多", "意见建议", params, ds);
  }

  /**
   * Keys the car location query by staff name and user type from the login globals.
   */
  public DataSet getAllCarLocation() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "定位", "车辆位置", params, null);
  }

  /**
   * @param latitude 纬度
   * @param longitude 经度
   * @return 更新结果
   */
  public static DataSet updateCarLocation(double latitude, double longitude) {
    // Coordinates are sent through String.valueOf, so 31.5 becomes "31.5".
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(3);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("纬度", String.valueOf(latitude));
    params.put("经度", String.valueOf(longitude));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "定位", "更新位置", params, null);
  }

  /**
   * Keys pending approvals by the operator's login name under 用户名, not by the staff name used
   * under 职员姓名 elsewhere.
   */
  public static DataSet getWaitApprove() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("用户名", SealinePublic.g_strOperatorName);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "通知", "待审批", params, null);
  }

  /**
   * Sends the login name and user type. getStationLocation below differs only in its action,
   * 搅拌站位置.
   */
  public DataSet getProjectLocation() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("用户名", SealinePublic.g_strOperatorName);
    params.put("用户类型", SealinePublic.g_strUserType);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "定位", "工程地点", params, null);
  }

  public DataSet getStationLocation() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("用户名", SealinePublic.g_strOperatorName);
    params.put("用户类型", SealinePublic.g_strUserType);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "定位", "搅拌站位置", params, null);
  }

  /**
   * The fleet calls under module 车队 all send staff name and user type, and the sign-in and
   * sign-out calls add a bill ID.
   */
  public DataSet getTaskBoardData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "车队", "任务看板", params, null);
  }

  public DataSet getControlInfoData() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "车队", "调度信息", params, null);
  }

  /**
   * Both dates must be non-null, since they are formatted without a check. They are widened to
   * whole days, as in queryApproval, but sent under 开始日期 and 结束日期.
   */
  public DataSet getWorkloadData(SealineDateTime startDate, SealineDateTime endDate) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(3);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    params.put("开始日期", startDate.toString("yyyy-MM-dd 00:00:00"));
    params.put("结束日期", endDate.toString("yyyy-MM-dd 23:59:59"));
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "车队", "工作量统计", params, null);
  }

  public DataSet getCarInfo() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(3);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "车队", "本车信息", params, null);
  }

  /**
   * setArriveDate and setLeaveDate send the same keys and differ only in action: 签到 for arrival
   * and 签离 for leaving.
   */
  public DataSet setArriveDate(String id) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(3);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    params.put("单据ID", id);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "车队", "签到", params, null);
  }

  public DataSet setLeaveDate(String id) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(3);
    params.put("职员姓名", SealinePublic.g_strUserName);
    params.put("用户类型", SealinePublic.g_strUserType);
    params.put("单据ID", id);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "车队", "签离", params, null);
  }

  /**
   * getProduce 获取生产统计数据
   *
   * @return 执行的结果
   */
  public DataSet getProduce() {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    Map<String, String> paramList = new HashMap<>();
    paramList.put("123", "456");
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "生产", "简要", paramList, null);
  }

  /**
   * getProduceDetail 获取生产详情
   *
   * @param qid ID
   * @return 执行的结果
   */
  public DataSet getProduceDetail(String qid) {
    // Sends the ID under the lowercase key "id", not the 单据ID key used by other bill calls.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    Map<String, String> paramList = new HashMap<>();
    paramList.put("id", qid);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "生产", "详情", paramList, null);
  }

  /**
   * 登录结果
   */
  public enum LoginResult {
    /**
     * NetworkError covers both a null reply and an empty reply that names itself NetworkError.
     */
    NetworkError,
    Successful,
    NotExist,
    PasswordError,
    NotAuthored,
    AuthorNotEnough,
    SoftwareTimeout,
    UnknownError
  }

  //////////////////////////////////订单////////////////////////////////////////

  public DataSet getOrderDataBase() {
    // Asks for order base data for the logged-in operator and returns null for no reply or no
    // tables.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(1);
    paramList.put("用户ID", String.valueOf(SealinePublic.g_nOperatorId));
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "订单", "基础数据", paramList, null);
    if (dataSet == null || dataSet.getTables().getCount() == 0) {
      return null;
    }
    return dataSet;
  }

  /**
   * getOrderBillNo 获取订单号
   *
   * @return 订单号
   */
  public String getOrderBillNo() {
    // Returns the server's order number string unchanged, with no parameters.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    return sh.getServerString(SealinePublic.g_strVersionCode, "订单", "订单号", null, null);
  }

  /**
   * getOrderList 获取订单列表
   *
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @param check action
   * @return 查询结果
   */
  public DataTable getOrderList(String startTime, String endTime, String check) {
    // The check argument becomes the action under module 订单. The time strings are sent exactly as
    // given, not widened to whole days. Only the first table is returned.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> paramList = new HashMap<>(4);
    paramList.put("开始时间", startTime);
    paramList.put("结束时间", endTime);
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "订单", check, paramList, null);
    if (dataSet == null || dataSet.getTables().getCount() < 1) {
      return null;
    } else {
      return dataSet.getTables().getAt(0);
    }
  }

  /**
   * getOrderDetail 获取订单详细
   *
   * @param sellBillNo 订单号
   */
  public DataSet getOrderDetail(String sellBillNo) {
    // Returns the whole order DataSet, or null when the reply is missing or has no tables.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    HashMap<String, String> params = new HashMap<>(2);
    params.put("订单号", sellBillNo);
    params.put("用户ID", String.valueOf(SealinePublic.g_nOperatorId));
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "订单", "详细信息", params, null);
    if (dataSet == null || dataSet.getTables().getCount() < 1) {
      return null;
    }
    return dataSet;
  }

  /**
   * save edit data 保存编辑数据
   *
   * @param table DataTable
   * @param actionName actionName
   */
  public String saveEditData(DataTable table, String actionName) {
    // Posts the table wrapped in a DataSet named after it under module 订单. The reply's name is
    // returned as the outcome message, and the fixed text 保存失败 is returned when there is no reply,
    // so callers compare strings.
    DataSet ds = new DataSet(table.getTableName());
    ds.getTables().add(table);
    HashMap<String, String> params = new HashMap<>();
    params.put("用户名称", SealinePublic.g_strUserName);
    params.put("操作员ID", String.valueOf(SealinePublic.g_nOperatorId));
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    DataSet dataSet =
        sh.getServerDataSet(SealinePublic.g_strVersionCode, "订单", actionName, params, ds);
    return dataSet != null ? dataSet.getName() : "保存失败";
  }

  /**
   * Each null time is left out of the map, so passing both as null sends an empty map.
   */
  public DataSet getWorkInfo(@Nullable String startTime, @Nullable String endTime) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    Map<String, String> params = new HashMap<>();
    if (startTime != null) {
      params.put("开始时间", startTime);
    }
    if (endTime != null) {
      params.put("结束时间", endTime);
    }
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "工作信息", "详情", params, null);
  }

  ///////////bpm
  public static DataSet approveList() {
    // Lists tasks for the approval user and site ID that login stored from 审批用户 and 站点ID. These
    // calls use English parameter keys, unlike the rest of the class.
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    Map<String, String> params = new HashMap<>();
    params.put("process_user", SealinePublic.g_process_user);
    params.put("SiteID", SealinePublic.SiteID);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "审批", "待我审批", params, null);
  }

  /**
   * Asks for one approval item by business ID and approval type for the stored approval user.
   */
  public static DataSet approveDetail(String id, String type) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    Map<String, String> params = new HashMap<>();
    params.put("process_user", SealinePublic.g_process_user);
    params.put("businessId", id);
    params.put("ApproveType", type);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "审批", "细节审批", params, null);
  }

  /**
   * Passes both time strings as given with the approval user and site ID, under module 审批历史,
   * action 列表.
   */
  public static DataSet approveHistoryList(String startTime, String endTime) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    Map<String, String> params = new HashMap<>();
    params.put("process_user", SealinePublic.g_process_user);
    params.put("SiteID", SealinePublic.SiteID);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    return sh.getServerDataSet(SealinePublic.g_strVersionCode, "审批历史", "列表", params, null);
  }

  //complete task
  public static String completeTask(String taskID, String strOpinion, int result) {
    SealineHttp sh = new SealineHttp(SealinePublic.g_strPrivateURL);
    // result > 0 approves, otherwise rejects
    Map<String, String> params = new HashMap<>();
    params.put("strOpinion", strOpinion);
    params.put("process_user", SealinePublic.g_process_user);
    params.put("taskID", taskID);
    params.put("userName", SealinePublic.g_strUserName);
    // The same int is also sent as days, so 3 sends days "3" with 通过 and 0 sends days "0" with 驳回.
    params.put("days", String.valueOf(result));
    if (result > 0)
      params.put("strApproval", "通过");
    else
      params.put("strApproval", "驳回");
    // Uses completeTask as the module and an empty action, and returns the server's string
    // unchanged.
    return sh.getServerString(SealinePublic.g_strVersionCode, "completeTask", "", params, null);
  }
}
