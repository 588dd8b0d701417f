/*
 * Wraps a Context so callers can ask the ConnectivityManager whether an active network is
 * connected, and can show a short "No Internet Connection" toast.
 */
package jalraria.onlineservices.quizapp.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, and the method reports
        // that as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void connectiondetect() {
        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
