package org.cocos2dx.lib;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the engine's Lua state: the start or a test registers Lua globals by name, each a
 * function of one String; a call of a global that is not there is logged and gives 0 or "".
 */
public class Cocos2dxLuaJavaBridge {
	private static final Map<String, Function<String, String>> globals = new ConcurrentHashMap<>();

	public static void registerLuaGlobal(String name, Function<String, String> function) {
		globals.put(name, function);
	}

	public static String CallLuaGlobalFunctionWithStringReturnString(String name, String arg) {
		Function<String, String> function = globals.get(name);
		if (function == null) {
			Log.w("Cocos2dxLuaJavaBridge", "no Lua global " + name);
			return "";
		}
		String result = function.apply(arg);
		return result == null ? "" : result;
	}

	public static int CallLuaGlobalFunctionWithStringReturnInt(String name, String arg) {
		String result = CallLuaGlobalFunctionWithStringReturnString(name, arg);
		try {
			return Integer.parseInt(result.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
