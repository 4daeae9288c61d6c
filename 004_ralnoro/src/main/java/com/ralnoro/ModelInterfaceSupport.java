package com.ralnoro;

/**
 * The class providing details to support the reference implementation for
 * ModelInterface. Only necessary static methods of ModelInterfaceSupport
 * are required and detailed below.
 * 
 * @see     ModelInterface
 */
public class ModelInterfaceSupport
{


/**
 * Attaches the View to the View part. Default is to do nothing.
 * 
 * @param   componentInstance component that contains this interface 
 * @return  always true
 */
public static boolean attachView(ComponentInterface componentInstance)
{
return true;
}


/**
 * Detaches the View from the View part. It may be used to disconnect the View
 * from the drawing surface. Default is to do nothing.
 * 
 * @param   componentInstance component that contains this interface 
 */
public static void detachView(ComponentInterface componentInstance)
{
/* do nothing */
}

}
