// Stand-in for the AIR runtime's Java API for native extensions: an ActionScript value that the
// host hands a function as an argument.
package com.adobe.fre;

public class FREObject {

	private final Object value;

	public FREObject(String value) {
		this.value = value;
	}

	public FREObject(int value) {
		this.value = value;
	}

	public FREObject(boolean value) {
		this.value = value;
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return as(Boolean.class);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException {
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException();
		}
		return type.cast(value);
	}
}
