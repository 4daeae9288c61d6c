package com.ralnoro.sasserver.datawizard;

public interface StackCheckerFilter
{
   /**
    * The acceptStackLine method
    * checks whether a callstack line matches this filter.
    * @param line - the callstack line to be examined
    * @param clientData - data the line is checked against
    * @return - boolean, if true the line matches the filter.
    */
   public boolean acceptStackLine(String line, Object clientData);
}
