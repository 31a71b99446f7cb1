// Stand-in for the StartApp SDK's ad: no ad service is here, so none is ever made.
package com.startapp.android.publish;

public class Ad {
}
