package com.garnevel.utils.validation;

import java.util.List;

public final class Validator {

	private Validator() {}

	/**
	 * Checks that an argument is not null.
	 * 
	 * @param object
	 *            - the argument to check.
	 * @throws IllegalArgumentException
	 *             if the argument is null.
	 */
	public static void checkNull(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("Argument cannot be null");
		}
	}

	/**
	 * Checks that a String argument is neither null nor empty.
	 * 
	 * @param string
	 *            - the String to check.
	 * @throws IllegalArgumentException
	 *             if the String is null or empty.
	 */
	public static void checkEmptyString(String string) {
		if (string == null || string.isEmpty()) {
			throw new IllegalArgumentException("String cannot be null or empty");
		}
	}

	/**
	 * Checks that a List argument is neither null nor empty.
	 * 
	 * @param list
	 *            - the List to check.
	 * @throws IllegalArgumentException
	 *             if the List is null or empty.
	 */
	public static void checkEmptyList(List<?> list) {
		if (list == null || list.isEmpty()) {
			throw new IllegalArgumentException("List cannot be null or empty");
		}
	}
}
