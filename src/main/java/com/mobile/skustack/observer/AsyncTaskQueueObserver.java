/*
 * Registers itself with the shared AsyncTaskQueueObservable when created. Callers add web
 * services, and each update starts the queue head through WebServiceHelper.
 */
package com.mobile.skustack.observer;

import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.webservice.WebService;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

/**
 * Holds web services to be called one after another: each AsyncTaskQueueObservable.next() starts
 * the next one in the order they were added. Once the queue is empty the observer unregisters.
 */
public class AsyncTaskQueueObserver implements Observer
{
	private final LinkedList<WebService> queue = new LinkedList<>();

	public AsyncTaskQueueObserver()
	{
		AsyncTaskQueueObservable.getInstance().addObserver(this);
	}

	public void addToQueue(WebService webService)
	{
		queue.add(webService);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// One next() advances every registered queue by one call, since the observable notifies
		// all its observers.
		WebService webService = queue.poll();
		if (webService != null)
			WebServiceHelper.getInstance().makeSCServicesCall(webService.getContext(), webService);
		// The check runs after the poll, so the observer leaves as soon as it starts its last
		// call. A next() before anything is added also empties it out, and services added
		// afterwards never start.
		if (queue.isEmpty())
			AsyncTaskQueueObservable.getInstance().deleteObserver(this);
	}
}
