/*
 * Helpers for reading and building URL parts. URLRequest relies on extractQuery, which lowercases
 * the whole URL and keeps the text after the first question mark, up to any second one. So
 * parameter keys and values come back in lower case.
 */
package com.belrafen.vcinemalibrary.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
	/**
	 * 链接路径的最后一段，e.g. "https://h/a/b/p.jpg" gives "p.jpg"; null for an empty url or one
	 * without a path.
	 */
	public static String getLastPathSegment(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return Uri.parse(url).getLastPathSegment();
	}

	/**
	 * 参数转Map
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> mapRequest = new HashMap<String, String>();

		String[] arrSplit = null;

		String strUrlParam = extractQuery(url);
		if (strUrlParam == null) {
			return mapRequest;
		}
		
		String strTemp = strUrlParam;
		// Each &-separated pair is split on =. For example, "a=1&b&c=x=y" gives a=1, b with an
		// empty value, and c=x, dropping the text after the second =. Empty pairs are skipped, and
		// a repeated key keeps its last value.
		arrSplit = strTemp.split("[&]"); 
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			arrSplitEqual = strSplit.split("[=]");

			//解析出键值
			if (arrSplitEqual.length > 1) {
//				正确解析				
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
//				等号前不是空字符串时才加入
				if (!"".equals(arrSplitEqual[0])) {
//					只有参数没有值，值记为空
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	private static String extractQuery(String url) {
		String lowerUrl = url.trim().toLowerCase();
		String[] query = lowerUrl.split("[?]");
		if (lowerUrl.length() > 1 && query.length > 1
				&& query[1] != null) {
			return query[1];
		} else {
			return null;
		}

	}

	/**
	 * 获取重定向地址
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static String getRedirectUrl(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn= (HttpURLConnection) url.openConnection();
		conn.setInstanceFollowRedirects(false);  //关闭当前请求的自动处理跳转
		conn.setConnectTimeout(5000);
		String location = conn.getHeaderField("Location");
		conn.disconnect();
		return location;
	}

	/**
	 * Builds k=v pairs joined by & in map iteration order, encoding values but not keys with the
	 * given charset. deleteCharAt drops the trailing &. An empty map leads to the catch and
	 * returns an empty buffer.
	 */
	public static StringBuffer getRequestData(Map<String, String> map, String encode) {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				stringBuffer.append(entry.getKey())
						.append("=")
						.append(URLEncoder.encode(entry.getValue(),encode))
						.append("&");
			}
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}
		return stringBuffer;
	}
}
