/*
 * Abstract base for transforms that write to a named data source, holding the extension, a default
 * name, the source name and text. getFullName derives the output name. dataSourceName is
 * transient, so after deserialization getName returns null and generated names are used.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.lang.StringDataInterface;

import java.io.Serializable;

public abstract class ToDataSourceTransform implements TransformInterface, Serializable, StringDataInterface
{
	static final long serialVersionUID = -8799995098109110702L;

	protected String extension;
	protected String defaultName;
	protected transient String dataSourceName;
	protected String text;
	protected int count;

	public ToDataSourceTransform()
	{
		super();
	}

	/**
	 * Example: with no name, defaultName "out", count 0 and extension ".txt", it returns
	 * "out0.txt" and raises count to 1; "report" becomes "report.txt", and "report.txt" stays
	 * unchanged.
	 */
	protected String getFullName()
	{
		String ext = getExtension();
		String name = getName();
		if (name == null)
			name = defaultName + (count++) + ext;
		else if (!name.endsWith(ext))
			name = name + ext;
		return(name);
	}

	public String getExtension()
	{
		return(this.extension);
	}

	public String getName()
	{
		return(this.dataSourceName);
	}

	public void setName(String name)
	{
		this.dataSourceName = name;
	}

	public String getText()
	{
		return(this.text);
	}

	public void setText(String txt)
	{
		this.text = txt;
	}

	public abstract Object transform(Object object) throws TransformException; 
}
