/*
 * Extends NodeInterface with getters for four icons: default, expanded, selected, and both
 * expanded and selected.
 */
package com.ralnoro.models;

import com.ralnoro.visuals.IconInterface;

public interface NodeIconInterface extends NodeInterface
{
 
	 public IconInterface getDefaultIcon();
	 public IconInterface getExpandedIcon();
	 public IconInterface getSelectedIcon();
	 public IconInterface getExpandedSelectedIcon();
}
