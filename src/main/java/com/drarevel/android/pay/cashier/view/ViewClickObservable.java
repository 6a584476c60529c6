package com.drarevel.android.pay.cashier.view;

import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Wraps a view's click listener as an Rx Observable that emits null per click.
 */
public class ViewClickObservable {

	/**
	 * Create an observable of click events on {@code view}.
	 *
	 * @param view The view to observe.
	 * @return An Observable of click events for {@code view}.
	 */
	public static Observable<Void> clicks(@NonNull final View view) {
		return Observable.create(new ClickOnSubscribe(view));
	}

	public static final class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
		public final View view;

		public ClickOnSubscribe(View view) {
			this.view = view;
		}

		@Override
		public void call(final Subscriber<? super Void> subscriber) {
			// Subscribing off the main thread throws IllegalStateException.
			checkMainThread();
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(null);
					}
				}
			};
			// This replaces any existing click listener. A second subscription takes over the
			// clicks and leaves the first one silent.
			view.setOnClickListener(listener);
			subscriber.add(new MainThreadSubscription() {
				@Override
				public void onUnsubscribe() {
					// Unsubscribing clears the view's click listener, even if someone else set it
					// afterwards.
					view.setOnClickListener(null);
				}
			});
		}

		public static void checkMainThread() {
			if (Looper.getMainLooper() != Looper.myLooper()) {
				throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
			}
		}
	}
}
