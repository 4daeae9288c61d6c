package com.ralnoro.util.templates;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.EscapeTool;

/**
 * Provides argument processing and error trapping for velocity template creation.
 * Also provides additional methods specifying chains of context files.  Chains of
 * context files allow you to overwrite a subset of context variables.
 */
public class TemplateUtil {
    /**
     * Post a velocity template to an output file.
     * @param templateFile The velocity template.
     * @param contextMap A map of key-value pairs to merge with the template.
     * @param destinationFile A file to write the resolved template to.
     */
    public static void mergeTemplate(File templateFile, Map contextMap,
        File destinationFile){
        mergeTemplate(templateFile, contextMap, null, destinationFile);}
    /**
     * Post a velocity template to an output file.
     * @param templateFile The velocity template.
     * @param contextMap A map of key-value pairs to merge with the template.
     * @param macroFileChain An array of macro files to prepend the template.
     * @param destinationFile A file to write the resolved template to.
     */
    public static void mergeTemplate(File templateFile, Map contextMap,
        File[] macroFileChain, File destinationFile){
        mergeTemplate(templateFile, new Map[] {contextMap}, macroFileChain,
            destinationFile);}
    /**
     * Post a velocity template to an output file.
     * @param templateFile The velocity template.
     * @param contextChain An array of files containing key-value pairs to merge with
     * the template.
     * @param destinationFile A file to write the resolved template to.
     */
    public static void mergeTemplate(File templateFile, File[] contextChain,
        File destinationFile){
        mergeTemplate(templateFile, contextChain, null, destinationFile);}
    /**
     * Post a velocity template to an output file.
     * @param templateFile The velocity template.
     * @param contextChain An array of files containing key-value pairs to merge with
     * the template.
     * @param macroFileChain An array of macro files to prepend the template.
     * @param destinationFile A file to write the resolved template to.
     */
    public static void mergeTemplate(File templateFile, File[] contextChain,
        File[] macroFileChain, File destinationFile){
        Map[] mapChain = loadContextChain(contextChain);
        mergeTemplate(templateFile, mapChain, macroFileChain, destinationFile);
    }
    /**
     * Post a velocity template to an output file.
     * @param templateFile The velocity template.
     * @param contextChain An array of maps of key-value pairs to merge with
     * the template.
     * @param macroFileChain An array of macro files to prepend the template.
     * @param destinationFile A file to write the resolved template to.
     */
    public static void mergeTemplate(File templateFile, Map[] contextChain,
        File[] macroFileChain, File destinationFile){
        // Invalid arguments are reported on standard output and the method returns without
        // throwing; no output file is created.
        if(destinationFile == null){
            System.out.println("No destination file specified. Aborting.");
            return;}
        if(destinationFile.exists() && destinationFile.isDirectory()){
            System.out.println("You cannot specify a directory as the output css " +
            "file.. Aborting.");
            return;}
        // The template must already exist and at least one context map is required; the chain loop
        // below relies on a non-empty array.
        if(templateFile == null || !templateFile.exists() || contextChain == null ||
            contextChain.length == 0){
            System.out.println("Either template or contexts were not specified. " +
            "Aborting.");
            return;}
        
    
		try{
			// Configure a VelocityEngine that loads templates from the file system.
	    	VelocityEngine velocity = new VelocityEngine();
	        Properties velocityConfiguration = new Properties();
	        
	    		velocityConfiguration.put("resource.loaders", "file");
	    		velocityConfiguration.put("resource.loader.file.description", "File Resource Loader");
	    		velocityConfiguration.put("resource.loader.file.path", "");
	    		velocityConfiguration.put("resource.loader.file.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
	    		// Caching is off and modification checks run every time, so each merge reads the
	    		// file as it is on disk; the macro-prefixed temp file reuses one path per
	    		// template.
	    		velocityConfiguration.put("resource.loader.file.cache", "false");
	    		velocityConfiguration.put("resource.loader.file.modification_check_interval", "0");
	    		
		    	// Don't let velocity convert values of our context.
	    		velocityConfiguration.put("introspector.conversion_handler.class", "none");
	    		
	    		// Don't stick irritating extra characters in your output.
	    		velocityConfiguration.put("parser.space_gobbling", "bc");
	    		
	    		// Don't skip things that have no value.
	    		velocityConfiguration.put("directive.if.empty_check", "false");
	    		
	        // allow hyphens in identifiers
	        velocityConfiguration.put("parser.allow_hyphen_in_identifiers","true");
	        
	        velocityConfiguration.put("velocimacro.enable_bc_mode","true");
	        
	        // Invalid references render quietly, including null values and references that are
	        // only tested, instead of being logged.
	        velocityConfiguration.put("event_handler.invalid_references.quiet", "true");
	        
	        velocityConfiguration.put("event_handler.invalid_references.null", "true");
	        
	        velocityConfiguration.put("event_handler.invalid_references.tested", "true");
	        
	        // A new engine is created and initialized for every merge, so settings never carry
	        // over between calls.
	        velocity.init(velocityConfiguration);
	        
	    	System.out.println("Resolving template[" + templateFile.getName() + "] to " + destinationFile.getName());

            VelocityContext context = null;
            // Each map wraps the context built so far, so the last map is outermost and its keys
            // hide the same keys from earlier maps; lookups fall back inward.
            for(int i=0; i< contextChain.length; i++){
                Map contextMap = contextChain[i];
                context = new VelocityContext(contextMap, context);

            }
            // The tools are added only when no map in the chain already supplies those names, so a
            // context can replace them.
            if ( context.get( "datetool") == null )            
            {
            	context.put( "datetool", new DateTool() );
            }
            if ( context.get( "escapetool") == null )
            {
            	context.put( "escapetool", new EscapeTool() );
            }
            // create output file if it does not exist
            if(!destinationFile.exists()){
                // Missing parent directories are created before the empty destination file.
                if(destinationFile.getParent() != null){
                     File parentDir = new File(destinationFile.getParent());
                 if(parentDir != null && !parentDir.exists()){ 
                     parentDir.mkdirs();}}
                destinationFile.createNewFile();
            }
            
            // With macro files this is a temporary copy of the template preceded by the macros;
            // without them it is the template itself.
            File templateFileWithMacros = createTemplateWithMacros(templateFile, macroFileChain);
            
            // write the output as UTF-8
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(destinationFile), "UTF-8");            
            // The engine loads the template by its canonical path.
            String templatePath = templateFileWithMacros == null ? templateFile.getCanonicalPath() : templateFileWithMacros.getCanonicalPath();                
             
            Template t = velocity.getTemplate(templatePath); 
            t.merge(context, writer); 
            writer.close();
            
            // Only a temporary file is deleted; the template itself is compared by reference and
            // kept.
            if(templateFileWithMacros != null
            		&& templateFileWithMacros != templateFile){
                templateFileWithMacros.delete();
            }            
        }catch(ResourceNotFoundException e){ 
            e.printStackTrace();
            // Every failure removes the destination so no partial output remains; main treats a
            // missing destination as failure.
            destinationFile.delete();
        }catch(ParseErrorException e){
            e.printStackTrace();
            destinationFile.delete();
        }catch(MethodInvocationException e){
            e.printStackTrace();
            destinationFile.delete();
        }catch(Exception e){
            e.printStackTrace();
            destinationFile.delete();
        }
    }
    
    /**
     * For an array of velocity templates this will create a merged output file for each template
     * using the same context
     * @param templateFiles - the input template files
     * @param context - the mapped context variables
     * @param outputDir - the output directory for the merged files
     * @param outputFileExtension - the extension used for the merged files (i.e "css" or "js" or "htm")
     */    
    public static void mergeTemplates(File[] templateFiles, Map context, File outputDir, String outputFileExtension){
    	mergeTemplates(templateFiles, context, null, outputDir, outputFileExtension);
    }
    /**
     * For an array of velocity templates this will create a merged output file for each template
     * using the same context and the same macro files
     * @param templateFiles - the input template files
     * @param context - the mapped context variables
     * @param macroFiles - the macro files modified by the context
     * @param outputDir - the output directory for the merged files
     * @param outputFileExtension - the extension used for the merged files (i.e "css" or "js" or "htm")
     */    
    public static void mergeTemplates(File[] templateFiles, Map context, File[] macroFiles, File outputDir, String outputFileExtension){
    	mergeTemplates(templateFiles, new Map[] {context}, macroFiles, outputDir, outputFileExtension);
    }
    /**
     * For an array of velocity templates this will create a merged output file for each template and the set of contexts specified
     * @param templateFiles - the input template files
     * @param contexts - an array of files that define the context variables for the template resolution
     * @param outputDir - the output directory for the merged files
     * @param outputFileExtension - the extension used for the merged files (i.e "css" or "js" or "htm")
     */    
    public static void mergeTemplates(File[] templateFiles, File[] contexts, File outputDir, String outputFileExtension){
    	mergeTemplates(templateFiles, contexts, null, outputDir, outputFileExtension);
    }
    
    /**
     * For an array of velocity templates this will create a merged output file for each template and the set of contexts specified
     * @param templateFiles - the input template files
     * @param contexts - an array of files that define the context variables for the template resolution
     * @param macroFiles - the macro files modified by the context
     * @param outputDir - the output directory for the merged files
     * @param outputFileExtension - the extension used for the merged files (i.e "css" or "js" or "htm")
     */
    public static void mergeTemplates(File[] templateFiles, File[] contexts, File[] macroFiles, File outputDir, String outputFileExtension){        
        Map[] mapChain = loadContextChain(contexts);
        mergeTemplates(templateFiles, mapChain, macroFiles, outputDir, outputFileExtension);
    }
    /**
     * For an array of velocity templates this will create a merged output file for each template using the set of mapped contexts specified.
     * When specifying a set of contexts you are providing a set of values that are overwritten by the subsequent maps in the array
     * @param templateFiles - the input template files
     * @param contextChain - an array of maps of context variables for the template resolution
     * @param outputDir - the output directory for the merged files
     * @param outputFileExtension - the extension used for the merged files (i.e "css" or "js" or "htm")
     */    
    public static void mergeTemplates(File[] templateFiles, Map[] contextChain, File outputDir, String outputFileExtension)
    {
    	mergeTemplates(templateFiles, contextChain, null, outputDir, outputFileExtension);
    }
            
    /**
     * For an array of velocity templates this will create a merged output file for each template using the set of mapped contexts specified.
     * When specifying a set of contexts you are providing a set of values that are overwritten by the subsequent maps in the array
     * This method will also accept an array of raw macro files which will also merge into each template
     * @param templateFiles - the input template files
     * @param contextChain - an array of maps of context variables for the template resolution
     * @param macroFiles - the macro files modified by the context
     * @param outputDir - the output directory for the merged files
     * @param outputFileExtension - the extension used for the merged files (i.e "css" or "js" or "htm")
     */    
    public static void mergeTemplates(File[] templateFiles, Map[] contextChain, File[] macroFiles, File outputDir, String outputFileExtension){
        
        if(templateFiles == null || templateFiles.length == 0 || contextChain == null ||
            contextChain.length == 0){
            System.out.println("Either templates or contexts were not specified. " +
            "Aborting.");
            return;
        }
        // The output directory is created when missing; outputDir must not be null.
        if(!outputDir.exists())
        {
        	outputDir.mkdirs();
        }
        if(outputFileExtension == null)
        {
        	// Without an extension, outputs end in .resolved.
        	outputFileExtension = "resolved";
        }
        
        // Every template is merged with the same context chain and macro files into outputDir.
        for(int i=0; i<templateFiles.length; i++)
        {
        	File templateFile = templateFiles[i];
        	// Replace the template's last extension with the output extension.
        	String templateExtension = getFileExtension(templateFile);
        	String destinationFileName = null;
        	if(templateExtension != null) {
        		// Example: style.vm with extension css becomes style.css; for style.css.vm only
        		// the last extension is replaced, giving style.css.css.
        		int extensionDotPosition = templateFile.getName().lastIndexOf("." + templateExtension);
        		if(extensionDotPosition != -1){
        			destinationFileName = templateFile.getName().substring(0,extensionDotPosition) + "." + outputFileExtension;	
        		}
        	}
        	// If there is no extension then append the output extension
        	if (destinationFileName == null)
        	{
        		// A name without any dot gets the extension appended, so header becomes
        		// header.css.
        		destinationFileName = templateFile.getName() + "." + outputFileExtension;
        	}
        	File destinationFile = new File(outputDir, destinationFileName);
        	mergeTemplate(templateFile, contextChain, macroFiles, destinationFile);
        }        
    }
    
    
    private static String getFileExtension(File file){
    	// Returns the text after the last dot, which is empty for a name ending in a dot, or null
    	// when there is no dot.
    	int dotPos = file.getName().lastIndexOf(".");
    	if(dotPos != -1)
    	{
    		return file.getName().substring(dotPos + 1);
    	}
    	return null;
    }
    
    
    
    private static Map[] loadContextChain(File[] contextFiles){
        // One slot per file in the same order, so later files override earlier ones; a file that
        // fails to load leaves null in its slot.
        Map[] contextChain = new HashMap[contextFiles.length];
        for(int i=0; i< contextFiles.length; i++){
            File file = contextFiles[i];
            Map context = loadContext(file);
            if(context != null){
                contextChain[i] = context;}
            else{
                System.out.println("Warning: Error reading context " + file.getName());
                contextChain[i] = context;
            }
        }
        return contextChain;
    }
    
    private static Map loadContext(File file){
        Map contextMap = null;
        try{
             FileInputStream fis = new FileInputStream(file);
             BufferedInputStream stream = new BufferedInputStream(fis);
             Properties props = new Properties();
             // Properties.load on a byte stream reads ISO 8859-1, so other characters must be
             // written as Unicode escapes in context files.
             props.load(stream);
             // Keys and values copied from Properties are strings.
             contextMap = new HashMap();
             contextMap.putAll(props);}
         catch(FileNotFoundException e){
            e.printStackTrace();}
         catch(IOException e){
            e.printStackTrace();
        }
        // Null means the file could not be opened or read.
        return contextMap;
    }
    
    
    private static File createTemplateWithMacros(File templateFile, File[] macroFiles){
        // Null means no macros; an empty array still produces a temp copy holding the template
        // alone.
        if(macroFiles == null){
            return templateFile;}
        File destinationFile = null;
        try{
            // create a copy of a templateFile with the macros set to the start
            // of the file
            destinationFile = new File(templateFile.getParentFile(), templateFile.getName() + ".temp");
            if(destinationFile.exists())
            {
            	// delete a leftover temp file so no content from a previous run remains
            	destinationFile.delete();
            }
            destinationFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(destinationFile);
            // The temp file sits next to the template as its name plus .temp; bytes are copied one
            // at a time.
            SequenceInputStream sequence = new SequenceInputStream(new MacroEnumeration(templateFile, macroFiles));
            int c;
            while ((c = sequence.read()) != -1)
			{
				outputStream.write(c);
			}
			sequence.close();
			outputStream.close();
        }catch(IOException e)
        {
            e.printStackTrace();
        }
        return destinationFile;
    }
    
    
    private static class MacroEnumeration implements Enumeration
    {
    	File templateFile;
    	File[] macros;
    	int current = 0;
    	
    	MacroEnumeration(File templateFile, File[] macroFiles)
    	{
    		this.templateFile = templateFile;
    		
    		List macroList = new ArrayList();
    		// Macro files are taken from last to first, so the last macro given comes first in the
    		// output; missing ones are skipped with a warning rather than failing.
    		for(int i = (macroFiles.length - 1); i >= 0; i--)
    		{
    			if(macroFiles[i].exists()){
    			    macroList.add(macroFiles[i]);}
    			else{
    			    System.err.println("Unable to load macro file : " +
    			    macroFiles[i].getAbsolutePath());}
    			
    		}
    		// The template always comes after every macro, so the macros are defined before the
    		// template uses them.
    		macroList.add(templateFile);
    		this.macros = (File[])(macroList.toArray(new File[0]));
    	}
    	
    	public boolean hasMoreElements()
    	{
    		if(current < macros.length){
    			return true;}
    		return false;
    	}

    	public Object nextElement()
    	{
    	    InputStream inputStream = null;
    	    // Each call opens the next file; SequenceInputStream closes each stream when it moves
    	    // past it.
    	    if (!hasMoreElements()) throw new NoSuchElementException("No more files.");
    	    try
    	    {
                File macroFile = macros[current];
                ++current;
    	        inputStream = new FileInputStream(macroFile);
    	    } catch (FileNotFoundException e)
    	    {
                e.printStackTrace();
    	    }
    		return inputStream;
    	}
    	
    }
    
    public static void main(String[] args){
        
        // we expect at least three arguments
        if(args.length < 3){
            printUsagePattern();
            // Exit codes: 1 for bad usage, 2 for a missing or unrecognised input file or no
            // context, 3 when no output was produced, 0 on success.
            System.exit(1);
        }
        int rc = 0;
        File destinationFile = new File(args[0]);
        File templateFile = new File(args[1]);
        if(!templateFile.exists()){
            System.err.println("Error: Unable to locate template file (" + args[1] 
            + ")");
            System.exit(2);
        }
        List contextFilesList = new ArrayList();
        List macroFilesList = new ArrayList();
        // Arguments after the template are sorted only by extension, ignoring case, so context and
        // macro files may be mixed in any order; the order within each kind is kept.
        for (int i = 2; i < args.length; i++)
        {
            File file = new File(args[i]);
            // determine if this is a macro or context file
            String fileExtension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
            if(fileExtension.equalsIgnoreCase("vctxt")){
                if(!file.exists()){
                    System.err.println("Error: Unable to locate velocity context file (" + args[i] 
                    + ")");
                    System.exit(2);
                }
                contextFilesList.add(file);}
            else if(fileExtension.equalsIgnoreCase("vm")){
                if(!file.exists()){
                    System.err.println("Error: Unable to locate velocity macro file (" + args[i] 
                    + ")");
                    System.exit(2);
                }
                macroFilesList.add(file);}
            else{
                System.err.println("Error: " + args[i] + " is not a valid velocity context or " +
                		"macro file.  These files must have .vctxt and .vm extensions.");
                System.exit(2);
            }
        }
        // we must have atleast one context file
        if(contextFilesList.isEmpty()){
            System.err.println("Error: No context files were specified." + "");
            System.err.println("");
            printUsagePattern();
            System.exit(2);
        }
        
        // macroFiles stays null when none are given, so no temporary template copy is made.
        File[] macroFiles = null;
        if(!macroFilesList.isEmpty()){
            macroFiles = (File[])macroFilesList.toArray(new File[0]);
        }
        
        mergeTemplate(templateFile, (File[])(contextFilesList.toArray(new File[0])), macroFiles, destinationFile);
        // mergeTemplate reports errors only by printing, so the existence of the destination is
        // the success check.
        if(destinationFile.exists()){System.exit(0);}
        else{
            System.err.println("Error: Template was not created.");
            System.exit(3);
        }
    }
    public static void printUsagePattern(){
        System.err.println("java -jar sas.velocity.tools destination template " +
        		"context [context2 context3...] [macro1 macro2...]");
        System.err.println("");
        System.err.println("destination  - Specifies the file to write resolved template to.");
        System.err.println("template     - Specifies a valid velocity template file.");
        System.err.println("context(1-N) - Specifies a chain of velocity context files.");
        System.err.println("macro(1-N)   - Specifies a chain of velocimacro files. Macro " +
        		"files are optional.");
    }
}
