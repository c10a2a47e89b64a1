package com.braneza.ecmobile.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

/**
 * Shows a countdown to endTime in red, ticking once a second. The thread reads the fields at attach
 * time, and a startTime call while attached starts a new thread.
 */
public class TimeClockTextView extends TextView {
	
	long startTime;
	long endTime;
	Handler mainHandler;
	boolean isshow = true;
	Context context;
	
	private UpdateThread updateThread;
	

	public TimeClockTextView(Context context) {
		super(context);
		this.context = context;
	}

	public TimeClockTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TimeClockTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Each attach starts a new thread with the handler and endTime current at that moment.
		updateThread = new UpdateThread(mainHandler , startTime , endTime);
		updateThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if(updateThread != null){
			// Only sets the thread's exit flag, which the loop checks once per pass. The thread can
			// run up to a second longer, but shows nothing more.
			updateThread.endTime();
		}
		super.onDetachedFromWindow();
	}

    /**
     * Result is in whole seconds, truncated toward zero, and negative when date1 is earlier.
     */
    protected long getSecond(Date date1, Date date2) {
        long l1 = date1.getTime();
        long l2 = date2.getTime();
        return (l1 - l2) / 1000;
    }
    
    /**
     * Splits a second count into days, hours, minutes and seconds. For example, 90061 gives
     * 1天1时1分1秒.
     */
    protected String getLostDate(long num) {
        int nDay = (int) num / (24*60*60);
        int nHour = (int) (num - nDay*24*60*60) / (60*60);
        int nMinute = (int) (num - nDay*24*60*60 - nHour*60*60) / 60;
        int nSecond = (int) num - nDay*24*60*60 - nHour*60*60 - nMinute*60;

        return nDay + "天" + nHour + "时" + nMinute + "分" + nSecond + "秒";
    }
	
	public void startTime(Handler mainHandler , long startTime , long endTime){
		this.mainHandler = mainHandler;
		this.startTime = startTime;
		this.endTime = endTime;
		// A list row bound to another item stays attached, so its thread is replaced here.
		if(getWindowToken() != null){
			updateThread.endTime();
			updateThread = new UpdateThread(mainHandler , startTime , endTime);
			updateThread.start();
		}
	}
	
	private class UpdateThread extends Thread{
		Handler mainHandler;
		long endTime;
		boolean exit = false;
		
		public UpdateThread(Handler mainHandler , long startTime , long endTime){
			this.mainHandler = mainHandler;
			this.endTime = endTime;
		}
		
		public void endTime(){
			exit = true;
		}
		
		@Override
		public void run() {
			super.run();
			long tempstartTime = System.currentTimeMillis();
			// endTime is in seconds; convert to milliseconds and shift by eight hours
			long tempendTime = Long.parseLong(endTime + "000")+1000*60*60*8;
			String losttime = null;
			// tempstartTime reads the wall clock once. After that it advances exactly 1000 ms per
			// pass, regardless of how long the sleep and post took.
			while(tempendTime >= tempstartTime && !exit && isshow){
				losttime = getLostDate(getSecond(new Date(tempendTime), new Date(tempstartTime)));
				tempstartTime += 1000;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(mainHandler != null){
					// setText must run on the UI thread, so the text goes through the handler. It
					// is copied to a final local for the Runnable. With no handler the countdown
					// still runs but nothing is shown.
					final String text = losttime;
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(!exit){
								setText(text);
								setTextColor(Color.RED);
							}
						}
					});
				}
			}
			// "已结束" is posted only when the countdown ran out. It is not posted when the exit or
			// isshow flags stopped the loop.
			if(tempstartTime >= tempendTime){
				if(mainHandler != null){
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(!exit){
								setText("已结束");
								setTextColor(Color.RED);
							}
						}
					});
				}
			}
		}
		
	}

}
