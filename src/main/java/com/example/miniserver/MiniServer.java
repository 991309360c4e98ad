/*
 * Wraps one shared AsyncHttpServer so routes can be added before listen binds a port. GET routes
 * serve either a file or text read once from a stream. The POST route writes uploaded multipart
 * file parts to disk and reports their paths. stop shuts the server down, and getIP finds a Wi-Fi
 * LAN address that clients can reach.
 */
package com.example.miniserver;

import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

public class MiniServer {

    AsyncHttpServer server = new AsyncHttpServer();

    public void get(String url, String path) {


        // The file is sent only when the request URL is exactly "/" or "/index"; this handler
        // sends nothing for any other URL.
        server.get(url, (request, response) -> {
            if (request.getUrl().equals("/") || request.getUrl().equals("/index")) {
                response.sendFile(new File(path));
            }
        });
    }

    public void get(String url, InputStream inputStream) {


        // The stream is read once, here, so that every request gets its whole text.
        Scanner scanner = new Scanner(inputStream);
        String data = "";
        while (scanner.hasNext()) {
            // Each line keeps its newline.
            data += scanner.nextLine() + "\n";
        }
        final String text = data;
        server.get(url, (request, response) -> {
            response.send(text);
        });
    }

    public void post(String route, String msg, String directory, JsCallback jsCallback) {


        server.post(route, (request, response) -> {
    // Both values are made per request, so each upload has its own path set and file-name prefix.
    final Set<String> namesFile = new HashSet<String>();
    final long unique = System.currentTimeMillis();
            MultipartFormDataBody formDataBody = ((MultipartFormDataBody) request.getBody());
            formDataBody.setMultipartCallback((part -> {


                if (part.isFile()) {


                    // Every data chunk of a file part goes through this callback, so a file that
                    // arrives in several chunks is rebuilt by appending.
                    formDataBody.setDataCallback(((emitter, buff) -> {


                       // keep only the last path segment so the client cannot write outside the directory
                       File save = new File(directory+unique + new File(String.valueOf(part.getFilename())).getName());
                        try
                        {
                            // Append mode lets chunks add up in one file. The set records each
                            // path once, however many chunks it gets. For example, directory
                            // "/sd/up/", stamp 123 and file "a.txt" give "/sd/up/123a.txt".
                            FileOutputStream out = new FileOutputStream(save,true);
                            out.write(buff.getAllByteArray());
                            out.close();
                            namesFile.add(save.getAbsolutePath());
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        buff.remaining();
                        buff.recycle();
                    }));


                }

            }));
            // Once the body ends, the callback gets the set's text form, such as
            // "[/sd/up/123a.txt]", and the stamp as decimal text. The reply joins that set text
            // with route, msg and directory.
            request.setEndCallback((ex)-> {
                jsCallback.onEnd(namesFile.toString(),unique+"");
                response.send(namesFile.toString()+route+msg+directory);
            });
        });
    }

    public void listen(int port) {

        server.listen(port);

    }

    public void stop() {
        server.stop();
    }

    public AsyncHttpServer getRowServer() {
        return server;
    }



    /**
     * Returns the first address that is not loopback and is site-local, such as 192.168.x.x, on an
     * interface whose name starts with "wlan". It returns an empty string if there is none or if
     * listing the interfaces fails.
     */
    public String getIP() {
        String machineIp="";
        Enumeration<NetworkInterface> allNetInterfaces = null;
        try {
            allNetInterfaces = NetworkInterface.getNetworkInterfaces();
            while (allNetInterfaces.hasMoreElements()){
                NetworkInterface netInterface = allNetInterfaces.nextElement();
                if(netInterface.getName().startsWith("wlan")){

                    Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                    while (addresses.hasMoreElements()){
                        InetAddress ip = addresses.nextElement();
                        if (!ip.isLoopbackAddress() && ip.isSiteLocalAddress()) {
                            return ip.getHostAddress();
                        }
                    }

                }

            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return machineIp;
    }






}
