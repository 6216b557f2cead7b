/*
 * Runs queued requests one at a time on a single worker thread, each under a timer-enforced
 * timeout, and reports every outcome to one listener. addRequest puts requests on a shared queue,
 * and run takes them, connects through the platform connector, sends and receives. A finally block
 * always cleans up and notifies the listener. A TimeoutTask scheduled for each request sets the
 * timed-out flag and closes the connection, and the worker checks that flag between steps. stop
 * wakes the worker with a StopRequest sentinel and joins it. Error codes are 0 for success, -1
 * unexpected, -2 connect, -3 timeout, -4 send and -5 receive.
 */
package com.tcs.la.common.request;

import com.tcs.core.util.common.ObjectQueue;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.network.Connection;
import com.tcs.la.platform.network.Connector;
import com.tcs.la.platform.network.NetworkException;

import java.util.Timer;

public class  RequestManagerImpl implements RequestManager, Runnable {
    /**
     * The single shared manager, created on the first getInstance call.
     */
    private static RequestManagerImpl instance = null;
    /**
     * Guards listener so that setListener and a callback in progress do not interleave.
     */
    private final Object lock = new Object();
    private Thread thread;
    private ObjectQueue requestQueue;
    private Connector networkManager;
    private boolean running;
    private Connection connection;
    /**
     * Written by the timer thread, stop() and the worker, so it is read and written only through
     * the synchronized accessors.
     */
    private boolean timedOut;
    private RequestListener listener;
    private Timer timer;
    private int errorCode;
    private Logger logger;

    private RequestManagerImpl() {
        this.errorCode = 0;
        this.requestQueue = new ObjectQueue();
        this.networkManager = Platform.getNetworkService();
        this.logger = Platform.getLogger();
    }

    public static RequestManagerImpl getInstance() {
        if(instance == null) {
            instance = new RequestManagerImpl();
        }

        return instance;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The listener is called while the lock is held, so setListener blocks until the callback
     * returns. Without a listener the outcome is dropped.
     */
    private void notifyListeners(Request request, Response response, int errorCode) {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:notifyListeners");
        synchronized(this.lock) {
            if(this.listener != null) {
                switch(errorCode) {
                    case 0:
                        this.listener.onResponse(request, response);
                        break;
                    default:
                        this.listener.onError(request, errorCode);
                }
            }

        }
    }

    private void logException(Exception e, String info) {
        this.logger.write("GenericRequestManagerImpl", 1, "Exception, in: " + info + ", message: " + e.getMessage());
        e.printStackTrace();
    }

    /**
     * Package-private so that TimeoutTask can set the flag from the timer thread.
     */
    synchronized void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    private synchronized boolean isTimedOut() {
        return this.timedOut;
    }

    private int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public void addRequest(Request request) throws RequestException {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:addRequest");
        // Rejected before queuing because the worker casts every non-sentinel item to Request.
        if(request == null) {
            throw new RequestException("Request can not be null");
        } else {
            this.requestQueue.put(request);
            this.logger.write("GenericRequestManagerImpl", 3, "Request added with url: " + request.getUrl());
        }
    }

    /**
     * Called from the worker's cleanup, from the timer thread and from stop(); a failure to close
     * is logged, not thrown.
     */
    final void closeConnection() {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:closeConnection");

        try {
            if(this.connection != null) {
                this.connection.close();
            }
        } catch (NetworkException e) {
            this.logException(e, "Unable to close connection");
        }

    }

    /**
     * Cancelling the timer discards the pending TimeoutTask, so a finished request's timeout
     * cannot fire during the next request.
     */
    private void cleanUp() {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:cleanUp");

        try {
            if(this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }

            this.closeConnection();
            this.connection = null;
        } catch (Exception e) {
            this.logException(e, "Unknown exception");
        }

    }

    @Override
    public void setListener(RequestListener listener) {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:setListener");
        synchronized(this.lock) {
            this.listener = listener;
        }
    }

    @Override
    public void start() {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:start");
        // Has no effect while a worker exists. Clearing the queue discards any requests added
        // before start.
        if(this.thread == null) {
            this.running = true;
            this.requestQueue.clear();
            this.thread = new Thread(this);
            this.thread.start();
        }

    }

    @Override
    public void stop() {
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:stop");
        if(this.thread != null) {
            // Order matters: running=false stops the loop, the sentinel gives a worker waiting in
            // take an item to break on, and the timed-out flag plus the close end the current
            // request early. Only then does join wait for the thread.
            this.running = false;
            this.requestQueue.put(new StopRequest());
            this.setTimedOut(true);
            this.closeConnection();

            try {
                this.thread.join();
            } catch (InterruptedException e) {
                // An interrupted join is ignored, and the thread reference is still cleared below.
                ;
            }

            this.thread = null;
            this.logger.write("GenericRequestManagerImpl", 3, "Manager stopped");
        }

    }
    @Override
    public void run() {
        Response response = null;
        this.logger.write("GenericRequestManagerImpl", 3, "FLOW:run");
        this.logger.write("GenericRequestManagerImpl", 3, "Manager started");

        while(this.running) {
            Object item = this.requestQueue.take();
            if(item instanceof StopRequest) {
                break;
            }

            this.logger.write("GenericRequestManagerImpl", 3, "Process new request");
            Request request = (Request)item;
            // Converts seconds to timer milliseconds, e.g. 30 becomes 30000.
            long timeout = request.getTimeout() * 1000L;
            String url = request.getUrl();
            // Per-request state is reset so that a previous request's flag, code or connection
            // cannot leak into this one.
            this.connection = null;
            this.setTimedOut(false);
            this.setErrorCode(0);
            this.timer = new Timer();
            this.timer.schedule(new TimeoutTask(this), timeout);

            try {
                try {
                    this.connection = this.networkManager.connect(url);
                    if(this.connection == null) {
                        this.logger.write("GenericRequestManagerImpl", 3, "Null connection");
                        this.setErrorCode(-2);
                        // A continue inside this try still runs the finally block, so every
                        // request, failed or not, is cleaned up and reported.
                        continue;
                    }

                    this.connection.open();
                } catch (Exception connectError) {
                    this.logException(connectError, "Exception when connecting to server");
                    this.setErrorCode(-2);
                    continue;
                }

                // The timer thread may have fired during open; each such check between steps maps
                // to -3.
                if(this.isTimedOut()) {
                    this.logger.write("GenericRequestManagerImpl", 3, "Tmeout after opening connection");
                    this.setErrorCode(-3);
                    continue;
                }

                // Cleared so that an earlier request's response is never passed to the listener.
                response = null;

                try {
                    this.logger.write("GenericRequestManagerImpl", 3, "Start sending request");
                    this.logger.write("GenericRequestManagerImpl", 3, request.getDescription());
                    request.send(this.connection);
                } catch (Exception sendError) {
                    this.logException(sendError, "Error sending request");
                    this.setErrorCode(-4);
                    continue;
                }

                if(this.isTimedOut()) {
                    this.logger.write("GenericRequestManagerImpl", 3, "Tmeout after sending data");
                    this.setErrorCode(-3);
                    continue;
                }

                try {
                    this.logger.write("GenericRequestManagerImpl", 3, "Start receiving response");
                    response = request.receive(this.connection);
                    this.logger.write("GenericRequestManagerImpl", 3, response.getContent());
                } catch (Exception receiveError) {
                    // If no reply is expected, a receive failure keeps error code 0 and the
                    // listener gets onResponse with a null response.
                    if(request.isResponseExpected()) {
                        this.logException(receiveError, "Error receiving response");
                        this.setErrorCode(-5);
                    }
                }
            } catch (Exception e) {
                // Anything not handled by the step-specific catches maps to -1.
                this.logException(e, "Unknown exception");
                this.setErrorCode(-1);
            } finally {
                // Cleanup runs first, so the timer is cancelled and the connection closed before
                // the listener sees the outcome.
                this.cleanUp();
                this.notifyListeners(request, response, this.getErrorCode());
            }
        }

    }

}
