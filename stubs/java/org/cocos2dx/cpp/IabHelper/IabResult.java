/* Stand-in for the billing helper's result: its response code, 0 for success. */
package org.cocos2dx.cpp.IabHelper;

public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
