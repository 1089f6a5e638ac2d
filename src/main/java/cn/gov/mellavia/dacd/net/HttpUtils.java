/*
 * Posts optional URL-encoded form fields to the service base URL with a method name appended, and
 * returns the response body as a string. A status of 200 gives the body text, and any other status
 * gives null. Failures on the network or protocol side are thrown to the caller.
 */
package cn.gov.mellavia.dacd.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import cn.gov.mellavia.dacd.common.CommonInfo;

public class HttpUtils {  
  
    /** 
     * 直接些URL链接  
     * @param method 接口方法名，接在接口地址之后 
     * @throws IOException  
     * @throws ClientProtocolException  
     */  
    public static String getUrlType(String method,List<NameValuePair> nameValuePairs) throws ClientProtocolException, IOException{  
        HttpParams httpParameters = new BasicHttpParams();  
        // 设置连接超时和 Socket 超时  
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);  
        // Allows 5 seconds to connect and 30 seconds of socket inactivity while waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);  
        HttpClient client = new DefaultHttpClient(httpParameters);  
        // The method name is appended to the base as is, e.g. "localList" gives ".../cd/apilocalList".
        HttpPost request = new HttpPost(CommonInfo.URL+method);  
        // A null or empty list sends the POST with no body.
        if(nameValuePairs!=null&&nameValuePairs.size()>0){
			HttpEntity httpentity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8"); 
			request.setEntity(httpentity);
        }
        HttpResponse httpResponse = client.execute(request);  
        // 请求结束，返回值  
        if(httpResponse.getStatusLine().getStatusCode() == 200){  
            // The body is always decoded as UTF-8, whatever charset the response declares.
            BufferedReader reader=new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));  
            StringBuffer temp = new StringBuffer();  
            String str = "";  
            // readLine strips line terminators, so the lines are joined with no separator, e.g.
            // "a\nb" becomes "ab".
            while((str = reader.readLine())!=null){  
                temp.append(str);  
            }  
            return temp.toString();  
        }  
        // Callers must handle null, which stands for any non-200 status.
        return null;  
    }  
}
