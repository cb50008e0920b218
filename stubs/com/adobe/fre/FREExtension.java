// Stand-in for the AIR runtime's Java API for native extensions: the runtime, which loads the
// extension, is not to be had here.
package com.adobe.fre;

public interface FREExtension {

	FREContext createContext(String contextType);

	void initialize();

	void dispose();
}
