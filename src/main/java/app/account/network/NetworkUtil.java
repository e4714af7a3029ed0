package app.account.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import u300700oOOo.O8u3007oO8u300788.u3007Ooo.Ou3007;

/**
 * Network 工具类
 */
public class NetworkUtil {

    private static final String TAG = "NetworkImpl";

    public static u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.u300700oOOo_2 createHttpClient(Context ctx) {
        u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.u300700oOOo_2 httpParams = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.u3007Ooo_2();
        u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.ixvaVel_2.〇〇(httpParams, 30000);
        u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.ixvaVel_2.O〇80Oo0O(httpParams, 30000);
        u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.ixvaVel_2.Oo(httpParams, 1024 * 100);
        u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.Ou300780Oo0O.〇O(httpParams, "UTF-8");
        u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.Ou30070O8Oo.u3007O_2.〇o〇0O〇0O(httpParams, true);

        if (!isWifiConnected(ctx)) {
            // 使用CTWAP/CMWAP网络接入
            String portStr = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            LogUtil.printObject(TAG, "port-->" + port);
            if (!TextUtils.isEmpty(portStr)) {
                if (port == -1) {
                    port = 80;
                }
                LogUtil.printObject(TAG, "portStr-->" + portStr);
                LogUtil.printObject(TAG, "port-->" + port);
                u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007O8O00oou3007 proxy = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007O8O00oou3007(portStr, port);
                httpParams.〇o〇0O〇0O("http.route.default-proxy", proxy);
            }

        }
        return new u300700oOOo.O8u3007oO8u300788.u3007Ooo.ou3007u3007oou3007o.o8o0.ou30070u30078ou3007(httpParams);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * Https
     *
     * @param ctx context
     * @return client
     */
    public static u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.u300700oOOo_2 createSslHttpClient(Context ctx) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.O8.oo0u3007OOu3007O8 sslFactory = new SystemTrustSslSocketFactory(trustStore);

            u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.u300700oOOo_2 httpParams = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.u3007Ooo_2();
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.Ou300780Oo0O.O〇80Oo0O(httpParams, Ou3007.OOO);
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.Ou300780Oo0O.〇O(httpParams, "UTF-8");
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.u300780o.u300700oOOo_2 schemeRegistry = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.u300780o.u300700oOOo_2();
            schemeRegistry.〇oO(new u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.u300780o.Oo0_2("http", u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.u300780o.u3007oO_2.Oo0(), 80));
            schemeRegistry.〇oO(new u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.u300780o.Oo0_2("https", sslFactory, 443));
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.ou3007u3007oou3007o.ou30070u30078ou3007.u30078o00u3007.ixvaVel_2 ccm = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.ou3007u3007oou3007o.ou30070u30078ou3007.u30078o00u3007.ixvaVel_2(httpParams, schemeRegistry);

            u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.ixvaVel_2.〇〇(httpParams, 1000 * 15);
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.ixvaVel_2.O〇80Oo0O(httpParams, 1000 * 15);
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.o0.ixvaVel_2.Oo(httpParams, 1024 * 100);
            u300700oOOo.O8u3007oO8u300788.u3007Ooo.ou3007u3007oou3007o.o8o0.ou30070u30078ou3007 httpClient = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.ou3007u3007oou3007o.o8o0.ou30070u30078ou3007(ccm, httpParams);

            if (!isWifiConnected(ctx)) {
                // 使用CTWAP/CMWAP网络接入
                String portStr = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                LogUtil.printObject(TAG, "port-->" + port);
                if (!TextUtils.isEmpty(portStr)) {
                    if (port == -1) {
                        port = 80;
                    }
                    LogUtil.printObject(TAG, "portStr-->" + portStr);
                    LogUtil.printObject(TAG, "port-->" + port);
                    u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007O8O00oou3007 proxy = new u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007O8O00oou3007(portStr, port);
                    httpParams.〇o〇0O〇0O("http.route.default-proxy", proxy);
                }

            }
            return httpClient;
        } catch (Exception e) {
            LogUtil.printObject(TAG, "portStr-->" + e.getStackTrace());
            return createHttpClient(ctx); // okay, be fail-safe
        }
    }

    public static String getNetworkName(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null) {
            return null;
        }
        /* cmwap | 3gwap | uniwap */
        String extraInfo = activeInfo.getExtraInfo();
        if (extraInfo != null && extraInfo.length() > 0) {
            return extraInfo;
        }
        return activeInfo.getTypeName();
    }

    private static boolean isWapNetwork(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        /* cmwap | 3gwap | uniwap */
        String extraInfo = connectivityManager.getActiveNetworkInfo().getExtraInfo();
        if (extraInfo == null) {
            return false;
        }

        return "cmwap".equalsIgnoreCase(extraInfo) ||
                "3gwap".equalsIgnoreCase(extraInfo) ||
                "uniwap".equalsIgnoreCase(extraInfo);
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

    public static class SystemTrustSslSocketFactory extends u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007ou3007.O8.oo0u3007OOu3007O8 {

        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SystemTrustSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);

            sslContext.init(null, tmf.getTrustManagers(), null);
        }

        @Override
        public Socket 〇O8(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket 〇〇() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
