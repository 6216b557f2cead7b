/*
 * Runs queued network requests one at a time on a single worker thread and reports each outcome to
 * one listener. addRequest puts requests on an ObjectQueue, and start launches run. run takes each
 * request, connects through the Connector, sends, receives and records a status code, then always
 * cleans up and calls notifyListeners. For each request a Timer schedules a TimeoutTask, which
 * sets timedOut and closes the connection; run checks timedOut after opening and again after
 * sending. stop wakes the worker with a StopSignal and waits for it to exit.
 */
package com.tcs.xlsa.request;

import com.tcs.core.util.common.ObjectQueue;
import com.tcs.la.common.request.Request;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.request.RequestListener;
import com.tcs.la.common.request.RequestManager;
import com.tcs.la.common.request.Response;
import com.tcs.la.common.supl.ReportRequest;
import com.tcs.la.common.supl.SuplEndRequest;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.network.Connection;
import com.tcs.la.platform.network.Connector;
import com.tcs.la.platform.network.NetworkException;

import java.util.Timer;

/**
 * Sends queued requests one at a time on its own thread and reports the results to the listener.
 */

public class GenericRequestManager implements RequestManager, Runnable {
	private static GenericRequestManager instance = null;
	private ObjectQueue requestQueue = new ObjectQueue();
	/**
	 * This and logger are read from Platform once, when the singleton is built, so the services
	 * set at that moment are used for the object's whole life.
	 */
	private Connector networkManager = Platform.getNetworkService();
	private RequestListener listener;
	private final Object lock = new Object();
	private boolean timedOut;
	private boolean running;
	/**
	 * 0 means success. run sets -2 for a connect failure, -3 for a timeout, -4 for a send error,
	 * -5 for a receive error and -1 for an exception raised while handling another failure.
	 */
	private int status = 0;
	private Thread thread;
	private Connection connection;
	private Timer timeoutTimer;
	private Logger logger = Platform.getLogger();

	private GenericRequestManager() {
	}

	public static GenericRequestManager getInstance() {
		if (instance == null) {
			instance = new GenericRequestManager();
		}
		return instance;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Status 0 calls onResponse and every other value calls onError with the code; with no
	 * listener set, the result is dropped.
	 */
	private void notifyListeners(Request request, Response response, int requestStatus) {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:notifyListeners");
		synchronized (lock) {
			if (listener != null) {
				switch (requestStatus) {
				case 0:
					listener.onResponse(request, response);
					break;
				default:
					listener.onError(request, requestStatus);
					break;
				}
			}
		}
	}

	private void logException(Exception e, String where) {
		logger.write("XLSAGenericRequestManagerImpl", 1, "Exception, in: " + where + ", message: " + e.getMessage());
		e.printStackTrace();
	}

	synchronized void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	/**
	 * The timer is cancelled so this request's TimeoutTask cannot later close the next request's
	 * connection, which lives in the same field.
	 */
	private void cleanUp() {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:cleanUp");
		try {
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			closeConnection();
			connection = null;
		} catch (Exception e) {
			logException(e, "Unknown exception");
		}
	}

	final void closeConnection() {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:closeConnection");
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (NetworkException e) {
			logException(e, "Unable to close connection");
		}
	}

	synchronized private boolean isTimedOut() {
		return timedOut;
	}

	private int getStatus() {
		return status;
	}

	/**
	 * @see com.tcs.la.common.request.RequestManager#addRequest(com.tcs.la.common.request.Request)
	 */
	@Override
	public void addRequest(Request request) throws RequestException {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:addRequest");
		if (request == null) {
			throw new RequestException("Request can not be null");
		}
		requestQueue.put(request);
		logger.write("XLSAGenericRequestManagerImpl", 3, "Request added with url: " + request.getUrl());
	}

	/**
	 * @see com.tcs.la.common.request.RequestManager#setListener(com.tcs.la.common.request.RequestListener)
	 */
	@Override
	public void setListener(RequestListener listener) {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:setListener");
		synchronized (lock) {
			this.listener = listener;
		}
	}

	/**
	 * Starts processing request
	 */
	@Override
	public void start() {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:start");
		if (thread == null) {
			running = true;
			// Requests added before start are discarded here.
			requestQueue.clear();
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Stops processing requests
	 */
	@Override
	public void stop() {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:stop");
		if (thread != null) {
			running = false;
			// wake up the worker thread
			requestQueue.put(new StopSignal());
			// signal that IO should be stopped
			setTimedOut(true);
			// close connection to signal IOs
			closeConnection();
			// wait for thread to die
			try {
				// Returns once run finishes its current request and reaches the StopSignal or the
				// running check; an interrupt is ignored.
				thread.join();
			} catch (InterruptedException e) {
			}
			// Cleared so a later start creates a new worker thread.
			thread = null;
			logger.write("XLSAGenericRequestManagerImpl", 3, "Manager stopped");
		}
	}

	@Override
	public void run() {
		logger.write("XLSAGenericRequestManagerImpl", 3, "FLOW:run");
		logger.write("XLSAGenericRequestManagerImpl", 3, "Manager started");
		while (running) {
			Response response = null;
			Object item;
			boolean isCloseRequest = false;

			// wait for next request
			item = requestQueue.take();
			if (item instanceof StopSignal) {
				break;
			}
			// On network trouble these requests call send(null) instead of setting a status,
			// except in the general catch on connect, which sets -2. Example: a ReportRequest gets
			// a null connection, so send(null) runs and the status stays 0, and the listener gets
			// onResponse with a null response.
			if (item instanceof ReportRequest || item instanceof SuplEndRequest) {
				isCloseRequest = true;
			}

			// process obtained request
			logger.write("XLSAGenericRequestManagerImpl", 3, "Process new request");

			// Send the request to the server
			Request request = (Request) item;
			// getTimeout is in seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic, so 30 becomes 30000.
			long timeout = request.getTimeout() * 1000L;
			String url = request.getUrl();

			// connect and send
			connection = null;
			setTimedOut(false);
			setStatus(0);
			timeoutTimer = new Timer();
			timeoutTimer.schedule(new TimeoutTask(this), timeout);

			try {
				try {
					connection = networkManager.connect(url);
					if (connection == null) {
						logger.write("XLSAGenericRequestManagerImpl", 3, "Null connection");
						if (isCloseRequest) {
							request.send(null);
						} else {
							setStatus(-2);
						}
						// continue still runs the finally block, so cleanUp and notifyListeners
						// happen for every request taken.
						continue;
					}
					connection.open();

					if (isTimedOut()) {
						logger.write("XLSAGenericRequestManagerImpl", 3, "Tmeout after opening connection");
						if (isCloseRequest) {
							request.send(null);
						} else {
							setStatus(-3);
						}
						continue;
					}
				} catch (NetworkException e) {
					if (isCloseRequest) {
						request.send(null);
					} else {
						setStatus(-2);
					}
					continue;
				} catch (Exception e) {
					logException(e, "Exception when connecting to server");
					setStatus(-2);
					continue;
				}

				try {
					logger.write("XLSAGenericRequestManagerImpl", 3, "Start sending request");
					logger.write("XLSAGenericRequestManagerImpl", 3, request.getDescription());

					request.send(connection);

					if (isTimedOut()) {
						logger.write("XLSAGenericRequestManagerImpl", 3, "Tmeout after sending data");
						if (isCloseRequest) {
							request.send(null);
						} else {
							setStatus(-3);
						}
						continue;
					}
				} catch (Exception e) {
					logException(e, "Error sending request");
					if (isCloseRequest) {
						request.send(null);
					} else {
						setStatus(-4);
					}
					continue;
				}

				try {
					logger
						.write("XLSAGenericRequestManagerImpl", 3, "Start receiving response");
					response = request.receive(connection);
					logger.write("XLSAGenericRequestManagerImpl", 3, response.getContent());
				} catch (Exception e) {
					// A request that expects no response keeps status 0 when receiving fails, so
					// it is reported through onResponse with a null response.
					if (request.isResponseExpected()) {
						logException(e, "Error receiving response");
						setStatus(-5);
					}
				}
			} catch (Exception e) {
				// failure while handling one of the errors above
				logException(e, "Unknown exception");
				setStatus(-1);
			} finally {
				cleanUp();
				notifyListeners(request, response, getStatus());
			}
		}
	}
}
