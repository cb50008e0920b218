/*
 * Turns text into FREFunction calls. run() hands each call from the property to call(), which
 * looks up the first word in the context's function map and turns every further word into an int,
 * boolean or string FREObject through argument(). RevMobContextTest reuses call() to drive
 * contexts the same way. Events are cleared after each known call, so each printed batch belongs
 * to that call alone.
 */
package com.revmob.air;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The start: plays the AIR runtime. Loads the extension, calls the context's functions named in
 * the system property "calls" (split on ';', words on spaces) and prints the status events each
 * call dispatched. Run it with mvn test -Dtest=RuntimeExample -Dcalls="...".
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sends Robolectric's captured Log output to the console, between the printed events.
		ShadowLog.stream = System.out;
		RevMobExtension extension = new RevMobExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		Map<String, FREFunction> functions = context.getFunctions();

		// With no property the split yields one empty string, which is skipped.
		for (String call : System.getProperty("calls", "").split(";")) {
			call = call.trim();
			if (call.isEmpty()) {
				continue;
			}
			System.out.println("> " + call);
			if (!call(functions, context, call)) {
				System.out.println(call.split(" ")[0] + ": unknown");
				continue;
			}
			for (String event : context.getStatusEvents()) {
				System.out.println("status event: " + event);
			}
			context.getStatusEvents().clear();
		}

		context.dispose();
		extension.dispose();
	}

	/** Calls the function that the call names, with its arguments; false when there is none. */
	static boolean call(Map<String, FREFunction> functions, FREContext context, String call) {
		// For example, showBanner 10 20 400 60 calls showBanner with four int arguments.
		String[] words = call.split(" +");
		FREFunction function = functions.get(words[0]);
		if (function == null) {
			return false;
		}
		FREObject[] args = new FREObject[words.length - 1];
		for (int i = 1; i < words.length; i++) {
			args[i - 1] = argument(words[i]);
		}
		function.call(context, args);
		return true;
	}

	static FREObject argument(String word) {
		// 1.0 fails this pattern and stays a string; digits beyond int range make parseInt throw.
		if (word.matches("-?\\d+")) {
			return new FREObject(Integer.parseInt(word));
		}
		if (word.equals("true") || word.equals("false")) {
			return new FREObject(Boolean.parseBoolean(word));
		}
		return new FREObject(word);
	}
}
