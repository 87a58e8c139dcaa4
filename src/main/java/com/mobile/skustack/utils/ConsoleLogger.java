/*
 * Writes messages to Android logcat through android.util.Log, tagging each entry with the simple
 * name of the class the caller passes in. Most methods do nothing unless the static flag
 * Skustack.showLogCatMsgs is true. The ForceShowLogCatMsgs variants skip that check, and the
 * AndTrace variants also pass the message to Trace. Every direct Log call sits in a try block that
 * prints and swallows any exception, so a failure such as a null class drops the entry instead of
 * reaching the caller. The showInPage methods split long text into consecutive chunks and log each
 * chunk separately.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.MethodLogger;
import com.mobile.skustack.log.Trace;

import java.lang.reflect.Method;

// This class is responsible for writing to the logcat
public class ConsoleLogger {

	/**
	 * A null clazz throws inside the try when its simple name is read, so the message is dropped
	 * and only a stack trace is printed; infoConsole and warningConsole behave the same way.
	 */
	public static void debugConsole(Class<?> clazz, String msg){
		try{
			if (Skustack.showLogCatMsgs){
				Log.d(clazz.getSimpleName(), msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void errorConsole(Class<?> clazz, String msg){
		errorConsole(clazz, msg, null);
	}
	
	public static void errorConsole(Class<?> clazz, String msg, Object object){
		errorConsole(clazz, msg, object, null);
	}
	
	public static void errorConsole(Class<?> clazz, String msg, Object object, final String lineNumber){
		try{
			if (Skustack.showLogCatMsgs){
				StringBuilder builder = new StringBuilder();
				
				String clazzName = null;
				if (clazz != null){
					clazzName = clazz.getSimpleName();
				}

				String methodName = null;
				if (object != null){
					// The method name is filled in only when MethodLogger.getEnclosingMethod finds
					// one for the given object; otherwise the prefix is just the class name.
					Method method = MethodLogger.getEnclosingMethod(object);
					if (method != null){
						methodName = method.getName();
					}
				}
				
				if (clazzName != null && clazzName.length() > 0){
					builder.append(clazzName);
				}
				
				if (methodName != null && methodName.length() > 0){
					builder.append(".");
					builder.append(methodName);
				}
				
				if (lineNumber != null && lineNumber.length() > 0){
					builder.append(" (Line ");
					builder.append(lineNumber);
					builder.append(")");
				}
				
				builder.append(": ").append(msg);
				
				// Unlike the other log methods, a null clazz is allowed here: the tag falls back
				// to the simple class name of Skustack.getContext(), while the message text
				// carries no class prefix.
				if (clazz == null){
					Context context = Skustack.getContext();
					clazz = context.getClass();
				}
				
				Log.e(clazz.getSimpleName(), builder.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void infoConsole(Class<?> clazz, String msg){
		try{
			if (Skustack.showLogCatMsgs){
				Log.i(clazz.getSimpleName(), msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void warningConsole(Class<?> clazz, String msg){
		try{
			if (Skustack.showLogCatMsgs){
				Log.w(clazz.getSimpleName(), msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Logcat output still depends on showLogCatMsgs, but the Trace call runs whatever the flag is;
	 * the same holds for the error and info variants below.
	 */
	public static void debugConsoleAndTrace(Class<?> clazz, String msg, Context context){
		debugConsole(clazz, msg);
		Trace.logDebug(context, msg);
	}

	public static void errorConsoleAndTrace(Class<?> clazz, String msg, Context context){
		errorConsole(clazz, msg);
		Trace.logError(context, msg);
	}


	public static void infoConsoleAndTrace(Class<?> clazz, String msg, Context context){
		infoConsole(clazz, msg);
		Trace.logInfo(context, msg);
	}
	
	/**
	 * Logs the same message amount times; an amount of zero or less logs nothing.
	 */
	public static void debugConsoleSpam(Class<?> clazz, String msg, int amount){
		for (int i = 0; i < amount; i++){
			debugConsole(clazz, msg);
		}
	}

	public static void errorConsoleSpam(Class<?> clazz, String msg, int amount){
		for (int i = 0; i < amount; i++){
			errorConsole(clazz, msg);
		}
	}

	public static void infoConsoleSpam(Class<?> clazz, String msg, int amount){
		for (int i = 0; i < amount; i++){
			infoConsole(clazz, msg);
		}
	}


	/**
	 * Ignores showLogCatMsgs and always attempts the Log call.
	 */
	public static void infoConsoleForceShowLogCatMsgs(Class<?> clazz, String msg){
		try{
			Log.i(clazz.getSimpleName(), msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void debugConsoleForceShowLogCatMsgs(Class<?> clazz, String msg){
		try{
			Log.d(clazz.getSimpleName(), msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void errorConsoleForceShowLogCatMsgs(Class<?> clazz, String msg){
		try{
			Log.e(clazz.getSimpleName(), msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void warningConsoleForceShowLogCatMsgs(Class<?> clazz, String msg){
		try{
			Log.w(clazz.getSimpleName(), msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void logConsoleDivLine(Class<?> clazz){
		String msg = "--------------------------------------------------------------";
		infoConsole(clazz, msg);
	}

	public static void logConsoleNewLine(Class<?> clazz){
		String msg = StringUtils.NEW_LINE;
		infoConsole(clazz, msg);
	}

	/**
	 * Logs a StringUtils.NEW_LINE entry and then a dashed divider, both at info level and both
	 * subject to showLogCatMsgs.
	 */
	public static void logConsoleNewLineWithDivLine(Class<?> clazz){
		logConsoleNewLine(clazz);
		logConsoleDivLine(clazz);
	}

	/**
	 * Dereferencing the null local always throws NullPointerException out to the caller, and
	 * nothing here catches it.
	 */
	public static void logNullObjectToWakeUpDebugger(){
		Object o = null;
		o.toString();
	}



	
	/**
	 * Splits sb into pages of pageSize characters. A length of 9000 with pageSize 4000 gives
	 * 9000/4000 = 2, plus one for the 1000-character remainder, so the pages are [0,4000),
	 * [4000,8000) and [8000,9000). pageSize must be positive, because zero makes the division
	 * throw ArithmeticException.
	 */
	public static void showInPage(Class<?> clazz, StringBuffer sb, int pageSize){
		if (Skustack.showLogCatMsgs){
			System.out.println("sb.length = " + sb.length());
			if (sb.length() > pageSize){

				int pages = sb.length()/pageSize;
				if (sb.length()%pageSize > 0){
					pages++;
				}

				for (int i = 0; i < pages; i++){
					int next = ((i + 1)*pageSize);
					// The last page runs to the end of the buffer, because (i + 1) * pageSize can
					// pass its length.
					if (next >= sb.length()){
						if (Skustack.showLogCatMsgs){
							// Each page is preceded by an empty log line that separates it in the
							// output.
							Log.i(clazz.getSimpleName(), "");
							Log.i(clazz.getSimpleName(), sb.substring((i * pageSize)));
						}
					}else{
						if (Skustack.showLogCatMsgs){
							Log.i(clazz.getSimpleName(), "");
							Log.i(clazz.getSimpleName(), sb.substring((i * pageSize), next));
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same paging as the StringBuffer overload, but sends pages through infoConsole
	 * without blank separator lines, and logs text that fits in one page whole.
	 */
	public static void showInPage(Class<?> clazz, StringBuilder sb, int pageSize){
		if (Skustack.showLogCatMsgs){
			System.out.println("sb.length = " + String.valueOf(sb.length()));
			if (sb.length() > pageSize){

				int pages = sb.length()/pageSize;
				if (sb.length()%pageSize > 0){
					pages++;
				}

				for (int i = 0; i < pages; i++){
					int next = ((i + 1)*pageSize);
					if (next >= sb.length()){
						infoConsole(clazz, sb.substring((i * pageSize)));
					}else{
						infoConsole(clazz, sb.substring((i * pageSize), next));
					}
				}
			}else{
				infoConsole(clazz, sb.toString());
			}
		}
	}


	/**
	 * Uses a fixed page size of 4000 characters and checks the flag once per page instead of once
	 * at the start.
	 */
	public static void showInPage(Class<?> clazz, StringBuilder sb){
		if (sb.length() > 4000){

			int pages = sb.length()/4000;
			if (sb.length()%4000 > 0){
				pages++;
			}

			for (int i = 0; i < pages; i++){
				int next = ((i + 1)*4000);
				if (next >= sb.length()){
					if (Skustack.showLogCatMsgs){
						Log.i(clazz.getSimpleName(), "");
						Log.i(clazz.getSimpleName(), sb.substring((i * 4000)));
					}
				}else{
					if (Skustack.showLogCatMsgs){
						Log.i(clazz.getSimpleName(), "");
						Log.i(clazz.getSimpleName(), sb.substring((i * 4000), next));
					}
				}
			}
		}
	}

	public static void showInPage(Class<?> clazz, String msg, int pageSize){
		if (Skustack.showLogCatMsgs){
			// Copies msg into a StringBuilder so the StringBuilder overload does the paging; a
			// null msg is appended as the text "null".
			showInPage(clazz, new StringBuilder().append(msg), pageSize);
		}
	}
	
	public static void showInPage(Class<?> clazz, String msg){
		showInPage(clazz, msg, 4000);
	}


	/**
	 * Computes the page count with Math.ceil instead of a remainder check: 8001 characters at
	 * pageSize 4000 gives ceil(2.00025) = 3 pages, the last being [8000,8001). showLogCatMsgs is
	 * checked only inside infoConsole.
	 */
	public static void showInPage_New(Class<?> clazz, String msg, int pageSize){
		int msgLength = msg.length();

		if (msgLength > pageSize){
			int pageCount = (int)Math.ceil((double)msgLength / pageSize);  

			for (int i = 0; i < pageCount; i++){
				int offset = (i * pageSize);
				int offset_ = (offset) + pageSize;
				int end = offset_;

				// Clamps the end index to the message length so substring never reads past the
				// final page.
				if (offset_ >= msgLength){
					end = msgLength;
				}

				String substring = msg.substring(offset, end);

				infoConsole(clazz, substring);
			}
		}else{
			infoConsole(clazz, msg);
		}
	}


	public static void showInPage_New(Class<?> clazz, String msg){
		showInPage_New(clazz, msg, 4000);
	}
}
