/*
 * Stand-in for the host engine's extension: the plug-in entry point. The host creates each
 * extension and calls, in this order over all extensions: InitClassRegistration (extensions
 * register their classes), then restores the saved objects (TWGPersistentObject.restoreAll), then
 * InitClassInstances, then InitCompletion; at shutdown TermBegin, then TermComplete.
 *
 * RegisterClass(name) loads the class and marks it as the extension's (its saved objects are
 * restored); a managed-object factory class is instantiated (no-argument constructor) and
 * activated.
 */
package com.tivoli.twg.engine;

public abstract class TWGExtension {

    public abstract void InitClassRegistration() throws TWGExtensionInitException;

    public abstract void InitClassInstances() throws TWGExtensionInitException;

    public abstract void InitCompletion() throws TWGExtensionInitException;

    public abstract void TermBegin();

    public abstract void TermComplete();

    public void RegisterClass(String className) throws ClassNotFoundException {
        Class<?> c = Class.forName(className);
        TWGPersistentObject.registerClass(className);
        if (TWGManagedObjectFactory.class.isAssignableFrom(c)) {
            try {
                TWGManagedObjectFactory factory = (TWGManagedObjectFactory) c.getDeclaredConstructor().newInstance();
                factory.Activate();
            } catch (ReflectiveOperationException | ManagedObjectFactoryActivateException e) {
                throw new ClassNotFoundException("factory " + className + " cannot be created", e);
            }
        }
    }
}
