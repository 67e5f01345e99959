package com.lanlano;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetPortalTask extends AsyncTask<Void, Void, String> {
  /** A system property that, when set, is the portal list's URL instead of the fixed one. */
  public static final String URL_PROPERTY = "stbemu.portal.list.url";

  /**
   * Written on the UI thread from onPostExecute. Stays null until a request finishes, and is set
   * back to null when a request fails.
   */
  public static String controlResponse;

  public static String getControlResponse() {
    return controlResponse;
  }

  public static void setControlResponse(String controlResponse) {
    GetPortalTask.controlResponse = controlResponse;
  }

  @Override
  protected String doInBackground(Void... params) {

    HttpURLConnection conn = null;
    try {
      URL url = new URL(System.getProperty(URL_PROPERTY, "https://portal-dns.example/stb/api/dns.php"));

      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestProperty("Content-Type", "application/text; charset=UTF-8");
      conn.setConnectTimeout(60000);

      conn.connect();

      BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
      StringBuilder responseStrBuilder = new StringBuilder();
      String line;
      // Every line gets a trailing newline, so a body "a\nb" comes back as "a\nb\n".
      while ((line = in.readLine()) != null)
        responseStrBuilder.append(line).append("\n");
      in.close();

      return responseStrBuilder.toString();
    } catch (Exception e) {
      // any failure yields a null response
    } finally {
      // Also after an error status or a failed read, which skip in.close().
      if (conn != null) conn.disconnect();
    }

    return null;
  }


  @Override
  protected void onPostExecute(String result) {
    // String.valueOf logs a failed request as the text "null".
    Log.d("test", String.valueOf(result));
    setControlResponse(result);
  }

}
