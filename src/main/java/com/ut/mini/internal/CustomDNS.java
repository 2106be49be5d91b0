/*
 * A process-wide singleton that holds an optional resolver. resolveUrl hands the string to that
 * resolver, or returns null when none has been set.
 */
package com.ut.mini.internal;

public class CustomDNS {

    public String[] resolveUrl(String paramString) {

        // The field is read once into a local, so the null check and the call use the same
        // reference even if setDnsResolver runs in between.
        IDnsResolver resolver = this.resolver;
        if (resolver != null) {

            return resolver.resolveUrl(paramString);

        } else

        {

            return null;

        }

    }

    public void setDnsResolver(IDnsResolver paramIDnsResolver) {
        // Passing null removes the resolver, so resolveUrl returns null again.
        resolver = paramIDnsResolver;
    }

    /**
     * The holder class is initialized on the first instance() call, and the JVM's
     * class-initialization guarantees make that creation happen once.
     */
    private static class InstanceHolder {

        private static final CustomDNS INSTANCE = new CustomDNS();

    }

    private CustomDNS() {
    }

    public static CustomDNS instance() {
        return InstanceHolder.INSTANCE;
    }

    private IDnsResolver resolver = null;

    public static interface IDnsResolver {
        public abstract String[] resolveUrl(String paramString);
    }
}
