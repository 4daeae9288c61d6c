/*
 * Plugs HListAttributes into the generic Enum editor, supplying its resource key prefix, resource
 * bundle and list head.
 */
package com.ralnoro.collection.hlist;

import com.ralnoro.util.Enum;

import java.util.ResourceBundle;

/**
 * Editor panel object.
 */
public class HListAttributesEditor extends Enum.Editor
{
   public String classKey() { return "HListAttributes."; }
   public ResourceBundle resources() { return RB.getResources(); }

   public Enum first() { return HListAttributes.getFirst(); }

}
