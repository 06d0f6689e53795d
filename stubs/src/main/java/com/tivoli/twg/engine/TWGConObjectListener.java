/* Stand-in for the host console's listener of the console's object views: told, in notification
   sets, when objects are created, modified or deleted on the server. */
package com.tivoli.twg.engine;

public interface TWGConObjectListener {

    void BeginNotificationSet();

    void CreateObjectNotify(TWGConObject co);

    void ModifiedObjectNotify(TWGConObject co);

    void DeleteObjectNotify(long objectId);

    void EndNotificationSet();
}
