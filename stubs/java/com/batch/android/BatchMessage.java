// Stand-in for the Batch SDK (push notifications and in-app messaging), which no registry serves:
// an in-app message received from Batch's servers (none arrive here).
package com.batch.android;

public class BatchMessage {
}
