package com.quavatia.opium.Activity.Internet;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runs a reachability probe off the main thread. The Boolean result reaches the listener through
 * onPostExecute.
 */
public class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {
    //check connectivity sataus and anounce the result to the listener
    
    public interface ConnectivityListener {
        void onResult(Boolean connected);

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkConnection(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        notifyListener(aBoolean);
    }

    private ConnectivityListener listener;

    /**
     * The constructor calls execute(), so creating an instance starts the check. An AsyncTask runs
     * only once, so every check needs a new instance. The listener must be non-null, because
     * notifyListener calls it unchecked.
     */
    public ConnectivityCheckTask(ConnectivityListener listener) {
        this.listener = listener;
        execute();
    }

    protected Boolean checkConnection(Void... params) {
        try (Socket socket = new Socket()) {
            // A TCP connect, with a 1500 ms timeout, to the address from the system properties
            // opium.connectivity.host and opium.connectivity.port, by default a public DNS server
            // (8.8.8.8, port 53). Any IOException, timeouts included, counts as offline.
            socket.connect(new InetSocketAddress(System.getProperty("opium.connectivity.host", "8.8.8.8"), Integer.getInteger("opium.connectivity.port", 53)), 1500);
            return true;
        } catch (IOException err) {
            return false;
        }
    }

    protected void notifyListener(Boolean result) {
        listener.onResult(result);
    }
}
