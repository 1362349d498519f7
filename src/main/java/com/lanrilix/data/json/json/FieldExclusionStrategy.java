/*
 * Configures Gson field exclusion by field name, in one of two modes fixed at construction: skip
 * mode drops the listed names, and leave mode drops every field not listed. Only the set for the
 * chosen mode is assigned; the other stays null. Classes are never excluded.
 */
package com.lanrilix.data.json.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

import java.util.HashSet;
import java.util.Set;

public class FieldExclusionStrategy implements ExclusionStrategy {
	private boolean ignore;
	private Set<String> ignoreSet;
	private Set<String> leaveSet;

	private FieldExclusionStrategy(boolean ignore, Set<String> nameSet) {
		super();
		this.ignore = ignore;
		if (ignore) {
			ignoreSet = nameSet;
		} else {
			leaveSet = nameSet;
		}
	}

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		// An @Expose annotation keeps the field in both modes, before any name lookup.
		Expose expose = f.getAnnotation(Expose.class);
		if (expose != null) {
			return false;
		}
		String name = f.getName();
		if (ignore) {
			return ignoreSet.contains(name);
		} else {
			return !leaveSet.contains(name);
		}
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

	/**
	 * Varargs are copied into a new HashSet, so duplicate names collapse and no names excludes
	 * nothing.
	 */
	public static FieldExclusionStrategy skip(String... fieldNames) {
		Set<String> nameSet = new HashSet<>();
		for (String string : fieldNames) {
			nameSet.add(string);
		}
		return new FieldExclusionStrategy(true, nameSet);
	}

	public static FieldExclusionStrategy leave(String... fieldNames) {
		Set<String> nameSet = new HashSet<>();
		for (String string : fieldNames) {
			nameSet.add(string);
		}
		return new FieldExclusionStrategy(false, nameSet);
	}

}
