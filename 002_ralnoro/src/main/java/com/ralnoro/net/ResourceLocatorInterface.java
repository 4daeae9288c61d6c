package com.ralnoro.net;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Locates a resource and gives its URL.
 *
 * <p>A resource locator is written as a string code by {@link #encode}
 * and made again from that code by
 * {@link BaseResourceLocator#getResourceLocator(String)}.</p>
 */
public interface ResourceLocatorInterface {
   
   /**
    * Return the URL of the located resource.
    *
    * @return URL                   The URL of the resource, or null
    *                               if it cannot be located.
    * @exception MalformedURLException Thrown when the URL cannot be
    *                               created.
    */
   public URL getResource() throws MalformedURLException;
   
   /**
    * Encode this resource locator as a string code.
    *
    * @return String                The encoded resource locator.
    */
   public String encode();
   
} // end interface ResourceLocatorInterface
