// Stand-in for the AIR runtime's Java API for native extensions.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
}
