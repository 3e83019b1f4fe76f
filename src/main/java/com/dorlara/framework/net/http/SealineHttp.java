/*
 * Client for one server URL that sends each request as a UTF-8 form-encoded HTTP POST, where the
 * "type" field picks the operation: 1 gets a config string, 2 a DataSet, 3 updates a value, 4 gets
 * a map, 11 to 14 are the SQL forms, and custom posts use any type from 500 up. Each public method
 * builds a NameValuePair list, may add "style", and may add "tagmap" and "tagset" as JSON made by
 * SealineJson. It then passes the list to postDataToServer, which adds fixed headers, applies the
 * two timeouts, runs the request and wraps the outcome in an HttpResult. The typed getters parse
 * the returned string and fall back to a caller default, and the send methods return -1 on
 * failure. The URL and timeouts are fields read on every request, so setters change later calls,
 * and a non-empty URL must be set before any request or SealineException is thrown.
 */
package com.dorlara.framework.net.http;

import android.text.TextUtils;

import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.util.SealineException;
import com.dorlara.framework.util.SealineJson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class SealineHttp {

	/**
	 * Endpoint for every POST; while it is empty, postDataToServer throws before any network work.
	 */
	private String m_strUrl = "";// 服务器URL
	/**
	 * Connect timeout in milliseconds, passed to setConnectionTimeout; 11000 is 11 seconds.
	 */
	private int m_nTcpTimeOut = 11000;
	/**
	 * Read timeout in milliseconds, passed to setSoTimeout, so a stalled response fails after 13
	 * seconds.
	 */
	private int m_nHttpTimeOut = 13000;

	/**
	 * Leaves the URL empty, so setUrl must be called before any request.
	 */
	public SealineHttp() {

	}

	public SealineHttp(String strUrl) {
		m_strUrl = strUrl;
	}

	/**
	 * Both timeouts are in milliseconds; in Apache HttpClient a value of 0 means no timeout.
	 */
	public SealineHttp(String strURL, int nTcpTimeOut, int nHttpTimeOut) {
		m_strUrl = strURL;
		m_nTcpTimeOut = nTcpTimeOut;
		m_nHttpTimeOut = nHttpTimeOut;
	}

	public String getUrl() {
		return m_strUrl;
	}

	/**
	 * Not validated here; an empty or null URL is only caught when a request is sent.
	 */
	public void setUrl(String strUrl) {
		m_strUrl = strUrl;
	}

	public int getTcpTimeOut() {
		return m_nTcpTimeOut;
	}

	public void setTcpTimeOut(int tcpTimeOut) {
		m_nTcpTimeOut = tcpTimeOut;
	}

	public int getHttpTimeOut() {
		return m_nHttpTimeOut;
	}

	public void setHttpTimeOut(int httpTimeOut) {
		m_nHttpTimeOut = httpTimeOut;
	}

	/**
	 * 从服务器的Java.config里的获取int型参数值
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param defaultValue
	 *            ：默认值
	 * @return
	 */
	public int getServerInt(String section, String key, int defaultValue) {
		// A null style means no "style" field is posted.
		return getServerInt(null, section, key, defaultValue);
	}

	/**
	 * 从服务器的Java.config里的获取int型参数值
	 * 
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param defaultValue
	 *            ：默认值
	 * @return
	 */
	public int getServerInt(String style, String section, String key, int defaultValue) {
		// No tag data is sent; strRet is null when the request fails.
		String strRet = getServerString(style, section, key, null, null);
		int retValue = defaultValue;
		try {
			// Integer.parseInt(null) throws NumberFormatException, so a failed request falls back
			// to the default just like a non-numeric body: "42" gives 42, while "12.5" or "42\n"
			// gives defaultValue.
			retValue = Integer.parseInt(strRet);
		} catch (NumberFormatException e) {
			retValue = defaultValue;
		}
		return retValue;
	}

	/**
	 * 执行SQL语句取回服务器int值
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @param defaultValue
	 *            ：默认结果
	 * @return
	 */
	public int getServerIntBySql(String strSql, int defaultValue) {
		return getServerIntBySql(null, strSql, defaultValue);
	}

	/**
	 * 执行SQL语句取回服务器int值
	 * 
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param strSql
	 *            ：SQL语句
	 * @param defaultValue
	 *            ：默认结果
	 * @return
	 */
	public int getServerIntBySql(String style, String strSql, int defaultValue) {
		// Same as getServerInt but with request type 11, the SQL string lookup.
		String strRet = getServerStringBySql(style, strSql, null, null);
		int retValue = defaultValue;
		try {
			retValue = Integer.parseInt(strRet);
		} catch (NumberFormatException e) {
			retValue = defaultValue;
		}
		return retValue;
	}

	/**
	 * 从服务器的Java.config里的获取double型参数值
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param defaultValue
	 *            ：默认值
	 * @return
	 */
	public double getServerDouble(String section, String key, double defaultValue) {
		return getServerDouble(null, section, key, defaultValue);
	}

	/**
	 * 从服务器的Java.config里的获取double型参数值
	 * 
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param defaultValue
	 *            ：默认值
	 * @return
	 */
	public double getServerDouble(String style, String section, String key, double defaultValue) {
		String strRet = getServerString(style, section, key, null, null);
		double retValue = defaultValue;
		try {
			// Double.parseDouble(null) throws NullPointerException rather than
			// NumberFormatException, hence the two-type catch; "3.5" gives 3.5, and null or "abc"
			// gives defaultValue.
			retValue = Double.parseDouble(strRet);
		} catch (NumberFormatException | NullPointerException e) {
			retValue = defaultValue;
		}
		return retValue;
	}

	/**
	 * 执行SQL语句取回服务器double值
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @param defaultValue
	 *            ：默认结果
	 * @return
	 */
	public double getServerDoubleBySql(String strSql, double defaultValue) {
		return getServerDoubleBySql(null, strSql, defaultValue);
	}

	/**
	 * 执行SQL语句取回服务器double值
	 * 
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param strSql
	 *            ：SQL语句
	 * @param defaultValue
	 *            ：默认结果
	 * @return
	 */
	public double getServerDoubleBySql(String style, String strSql, double defaultValue) {
		// Null comes from a failed type-11 request, and the catch below maps it to defaultValue.
		String strRet = getServerStringBySql(style, strSql, null, null);
		double retValue = defaultValue;
		try {
			retValue = Double.parseDouble(strRet);
		} catch (NumberFormatException | NullPointerException e) {
			retValue = defaultValue;
		}
		return retValue;
	}

	/**
	 * 从服务器的Java.config里的获取String型参数值
	 * 
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public String getServerString(String style, String section, String key, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "1" asks the server for one config value as a plain string.
		params.add(new BasicNameValuePair("type", "1"));
		// TextUtils.isEmpty treats null and "" alike, so neither adds a "style" field.
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("section", section));
		params.add(new BasicNameValuePair("key", key));
		if (tagMap != null) {
			// The extra map travels as a single JSON text field.
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		// Returns the raw body. Any failure, including a non-200 status, gives null, so the status
		// code that postDataToServer stored is not passed on.
		if (hr != null && hr.Successful) {
			return hr.ResultData;
		}
		return null;
	}

	/**
	 * 从服务器的Java.config里的获取String型参数值
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @return
	 */
	public String getServerString(String section, String key) {
		return getServerString(null, section, key, null, null);
	}

	/**
	 * 执行SQL语句取回数据库结果
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @return
	 */
	public String getServerStringBySql(String strSql) {
		return getServerStringBySql(null, strSql, null, null);
	}

	/**
	 * 执行SQL语句取回数据库结果
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public String getServerStringBySql(String style, String strSql, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "11" runs the SQL on the server and returns the result as a string.
		params.add(new BasicNameValuePair("type", "11"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("sql", strSql));
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			return hr.ResultData;
		}
		return null;
	}

	/**
	 * 以Map的形式从服务器获取返回值(标记类型=4)
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @return
	 */
	public HashMap<String, String> getServerMap(String section, String key) {
		return getServerMap(null, section, key, null, null);
	}

	/**
	 * 以Map的形式从服务器获取返回值
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public HashMap<String, String> getServerMap(String style, String section, String key, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "4" returns the value parsed from JSON into a map.
		params.add(new BasicNameValuePair("type", "4"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("section", section));
		params.add(new BasicNameValuePair("key", key));
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			// The body goes to jSonToMap without the empty check that getServerMapBySql performs.
			return SealineJson.jSonToMap(hr.ResultData);
		}
		return null;
	}

	/**
	 * 执行SQL语句，返回为Map形式(标记类型=14)
	 * 
	 * @param strSql
	 * @param style
	 * @param tagMap
	 * @param ds
	 * @return
	 */
	public HashMap<String, String> getServerMapBySql(String style, String strSql, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "14" is the SQL form of the map request.
		params.add(new BasicNameValuePair("type", "14"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("sql", strSql));
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			String strRet = hr.ResultData;
			// An empty success body gives null without attempting a JSON parse.
			if (TextUtils.isEmpty(strRet)) {
				return null;
			} else {
				return SealineJson.jSonToMap(strRet);
			}
		}
		return null;
	}

	/**
	 * 执行SQL语句，返回为Map形式(标记类型=14)
	 * 
	 * @param strSql
	 * @return
	 */
	public HashMap<String, String> getServerMapBySql(String strSql) {
		return getServerMapBySql(null, strSql, null, null);
	}

	/**
	 * 以DataSet的形式获取返回值(标记类型=2)
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @return
	 */
	public DataSet getServerDataSet(String section, String key) {
		return getServerDataSet(null, section, key, null, null);
	}

	/**
	 * 以DataSet的形式获取返回值
	 * 
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public DataSet getServerDataSet(String style, String section, String key, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "2" returns a JSON-encoded DataSet.
		params.add(new BasicNameValuePair("type", "2"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("section", section));
		params.add(new BasicNameValuePair("key", key));
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			String strRet = hr.ResultData;
			// An empty success body gives null, which is distinct from the failure object returned
			// below.
			if (TextUtils.isEmpty(strRet)) {
				return null;
			} else {
				return SealineJson.jSonToDataSet(strRet);
			}
		}
		// 访问服务器失败时，返回带有错误信息的DataSet对象
		return new DataSet("访问服务器失败，请检查网络!");
	}

	/**
	 * 执行SQL语句取出数据(以Map参数形式)
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @param mapParam
	 *            ：SQL参数
	 * @return
	 */
	public DataSet getServerDataSetBySql(String strSql, Map<String, String> mapParam) {
		return getServerDataSetBySql(null, strSql, mapParam, null, null);
	}

	/**
	 * 执行SQL语句取出数据(以Map参数形式)
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @param mapParam
	 *            ：SQL参数
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public DataSet getServerDataSetBySql(String style, String strSql, Map<String, String> mapParam, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "12" sends the SQL in a field named "set", not "sql". "count" holds the number of
		// SQL parameters, and each parameter becomes its own form field. For example,
		// {"id":"7","name":"a"} posts count=2, set=…, id=7 and name=a.
		params.add(new BasicNameValuePair("type", "12"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		// mapParam is dereferenced here and iterated below, so it must not be null.
		params.add(new BasicNameValuePair("count", String.valueOf(mapParam.size())));
		params.add(new BasicNameValuePair("set", strSql));
		// Unlike customPostToServer, parameter names are not checked, so an entry named "type" or
		// "style" is posted as an extra field with that name.
		for (Map.Entry<String, String> entry : mapParam.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			// On failure this returns null, not the error DataSet that getServerDataSet returns.
			return SealineJson.jSonToDataSet(hr.ResultData);
		}
		return null;
	}

	/**
	 * 向服务器发送数据
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param value
	 *            ：需要更新的数值
	 * @return
	 */
	public int sendToServer(String section, String key, String value) {
		return sendToServer(null, section, key, value, null, null);
	}

	/**
	 * 向服务器发送数据
	 * 
	 * @param section
	 *            ：配置参数文件中施加分类
	 * @param key
	 *            ：配置参数键名
	 * @param value
	 *            ：需要更新的数值
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public int sendToServer(String style, String section, String key, String value, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "3" writes the given value to the section and key.
		params.add(new BasicNameValuePair("type", "3"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("section", section));
		params.add(new BasicNameValuePair("key", key));
		// The value is posted as it stands.
		params.add(new BasicNameValuePair("value", value));
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			int retValue = -1;
			try {
				// A non-numeric body also gives -1, so -1 cannot tell a failed request from a
				// server reply of "-1".
				retValue = Integer.parseInt(hr.ResultData);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return retValue;
		}
		return -1;
	}

	/**
	 * 执行非查询的SQL语句
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @return
	 */
	public int sendSqlToServer(String strSql) {
		return sendSqlToServer(null, strSql, null, null);
	}

	/**
	 * 执行非查询的SQL语句
	 * 
	 * @param strSql
	 *            ：SQL语句
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param tagMap
	 *            ：Map形式的附带信息
	 * @param ds
	 *            ：DataSet形式的附带信息
	 * @return
	 */
	public int sendSqlToServer(String style, String strSql, Map<String, String> tagMap, DataSet ds) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type "13" runs a non-query SQL statement; the numeric reply is parsed the same way as in
		// sendToServer.
		params.add(new BasicNameValuePair("type", "13"));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		params.add(new BasicNameValuePair("sql", strSql));
		if (tagMap != null) {
			params.add(new BasicNameValuePair("tagmap", SealineJson.mapToJson(tagMap).toString()));
		}
		if (ds != null) {
			params.add(new BasicNameValuePair("tagset", SealineJson.dataSetToJson(ds).toString()));
		}
		HttpResult hr = postDataToServer(params);
		if (hr != null && hr.Successful) {
			int retValue = -1;
			try {
				retValue = Integer.parseInt(hr.ResultData);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return retValue;
		}
		return -1;
	}

	/**
	 * 自定义类型向服务器发送数据
	 * 
	 * @param type
	 *            ：大于500的自定义类型值
	 * @param mapParam
	 *            ：自定义Map类型参数
	 * @return
	 */
	public HttpResult customPostToServer(int type, Map<String, String> mapParam) {
		// Passes no style, so only type and the caller's fields are posted.
		return customPostToServer(type, null, mapParam);
	}

	// 自定义类型向服务器发送数据
	/**
	 * 
	 * @param type
	 *            ：大于500的自定义类型值
	 * @param style
	 *            ：Java.config种类别(JAR别称)
	 * @param mapParam
	 *            ：自定义Map类型参数
	 * @return
	 */
	public HttpResult customPostToServer(int type, String style, Map<String, String> mapParam) {
		// 500 itself is accepted and 499 throws; the check runs before anything is built or sent.
		if (type < 500) {
			throw new SealineException("用户自定义数据type必须大于500");
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		if (!TextUtils.isEmpty(style)) {
			params.add(new BasicNameValuePair("style", style));
		}
		// mapParam must not be null. Reserved names are matched ignoring case, so "Type" or
		// "TAGMAP" is also rejected, which stops a caller from overriding the fields set above.
		// Throwing partway through the loop is harmless because nothing has been sent yet.
		for (Map.Entry<String, String> entry : mapParam.entrySet()) {
			if ("style".equalsIgnoreCase(entry.getKey()) || "type".equalsIgnoreCase(entry.getKey()) || "tagmap".equalsIgnoreCase(entry.getKey())
					|| "tagset".equalsIgnoreCase(entry.getKey())) {
				throw new SealineException("不能使用style、type、tagmap、tagset作为键名");
			}
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// The HttpResult is returned unchanged, so custom callers see LastError and, for a non-200
		// reply, the status code.
		return postDataToServer(params);
	}

	/**
	 * 发送post请求
	 * 
	 * @param params
	 * @return
	 */
	private HttpResult postDataToServer(ArrayList<NameValuePair> params) {
		// Every built-in request gets these two headers; the Content-Type header states UTF-8 to
		// match the entity encoding below.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Accept-Language", "zh-CN,zh;q=0.8");
		headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		return postDataToServer(headers, params);
	}

	/**
	 * 发送post请求
	 * 
	 * @param headers
	 * @param reqParams
	 * @return
	 */
	private HttpResult postDataToServer(HashMap<String, String> headers, ArrayList<NameValuePair> reqParams) {
		// Both null and "" throw here, before any client or request object is created.
		if (TextUtils.isEmpty(m_strUrl)) {
			throw new SealineException("URL不能为空");
		}
		int httpCode = 0;
		// The result starts as unsuccessful with an empty body, so any early exit already reads as
		// a failure.
		HttpResult hr = new HttpResult();
		hr.Successful = false;
		hr.ResultData = "";
		// 参数
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, m_nTcpTimeOut);
		// 设置接收服务器数据超时
		HttpConnectionParams.setSoTimeout(httpParameters, m_nHttpTimeOut);
		// A new client is built for each call, so the current timeout fields are read on every
		// request and no connection is reused between calls.
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(m_strUrl);
		for (String key : headers.keySet()) {
			httppost.addHeader(key, headers.get(key));
		}

		try {
			// Field names and values are URL-encoded as UTF-8 in the request body.
			httppost.setEntity(new UrlEncodedFormEntity(reqParams, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			StatusLine sl = response.getStatusLine();
			httpCode = sl.getStatusCode();
			// Only status 200 counts as success. Any other code, for example 404, is stored as the
			// text "404" in both ResultData and LastError.
			if (httpCode == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				// No charset is given, so the body is decoded with the platform default charset,
				// which on Android is UTF-8.
				InputStreamReader bis = new InputStreamReader(is);
				char[] buffer = new char[100];
				int iRead = 0;
				// read returns -1 at end of stream, and the body is built by appending chunks of
				// up to 100 characters.
				while ((iRead = bis.read(buffer)) > 0) {
					hr.ResultData += String.valueOf(buffer, 0, iRead);
				}
				hr.Successful = true;
				return hr;
			} else {
				hr.ResultData = String.valueOf(httpCode);
				hr.Successful = false;
				hr.LastError = String.valueOf(httpCode);
				return hr;

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException, SocketTimeoutException and HttpHostConnectException are all
			// IOException subclasses, so Java requires them to be caught before the IOException
			// clause. A timeout while connecting is labelled TCP, and one while waiting for data
			// is labelled HTTP.
			hr.LastError = "连接服务器超时,未能更新(TCP)";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			hr.LastError = "连接服务器超时,未能更新(HTTP)";
			e.printStackTrace();
		} catch (HttpHostConnectException e) {
			// A refused connection gets its own message, separate from the timeouts.
			hr.LastError = "连接服务器失败,未能更新(Refused)";
			e.printStackTrace();
		} catch (IOException e) {
			// Other I/O and protocol errors print a stack trace and leave LastError unset.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any partial body read before an exception is discarded, so the caller sees an empty,
		// unsuccessful result.
		hr.ResultData = "";
		hr.Successful = false;
		return hr;
	}
}
