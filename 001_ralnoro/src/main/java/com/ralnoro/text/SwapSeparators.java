package com.ralnoro.text;

import java.util.Locale;
import java.util.Vector;

/**
 * The numeric formats that write numbers with the decimal point and the
 * grouping separator swapped: a comma for the decimal point and a period
 * between groups, e.g. NUMX and DOLLARX.
 */
class SwapSeparators extends Pattern
{
   private static Object[] swapFormats;

   public SwapSeparators()
   {
   }

   public StringBuffer format(double value)
   {
      return swap(super.format(value));
   }

   public double informat(final String value)
   {
      return super.informat(swap(new StringBuffer(value)).toString());
   }

   private static StringBuffer swap(StringBuffer value)
   {
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         if (c == '.')
         {
            value.setCharAt(i, ',');
         }
         else if (c == ',')
         {
            value.setCharAt(i, '.');
         }
      }
      return value;
   }

   static Object[] getDefinedFormats()
   {
      final Vector temp = new Vector(2, 1);
      final String className = SwapSeparators.class.getName();
      SASFormatEntry entry = new SingleEntry("NUMXw.d", className);
      entry.addPattern(1, 32, "#0.##;-#0.##", true);
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);
      entry = new SingleEntry("DOLLARXw.d", className);
      entry.addPattern(6, 32, "$#,##0.##;$-#,##0.##", true);
      entry.addPattern(2, 5, "$#,##0.##;$-#,##0.##");
      entry.setFormatLocale(Locale.US);
      temp.addElement(entry);
      swapFormats = new Object[temp.size()];
      temp.copyInto(swapFormats);
      return swapFormats;
   }
}
