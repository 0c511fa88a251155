/*
 * Keeps a best score and up to eight integer stats as plain-text files in a folder on external
 * storage. WriteScore calls ReadScore first and overwrites the file only when the new score is
 * strictly higher. Both readers fall back to zeros when a file is missing or cannot be parsed.
 * Write failures are reported as a short Toast using the Context given to the constructor.
 */
package com.garvador;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class WMemory 
{
	private String 	path_score="/GarvaDor/score.dat";
	private String  directory_="GarvaDor";
	private String  path_stats="/GarvaDor/stats.dat";

	private Context c_;  
	public WMemory(Context c)
	{
		c_=c;
	}
    public void WriteScore(int score)
    {
    	   // A missing or unreadable file reads as 0, so any positive score is saved; with 120
    	   // stored, a score of 120 writes nothing.
    	   if ( score > ReadScore())
    	   {
               File path = new File(Environment.getExternalStorageDirectory().getPath()); 
               File file = new File(path, directory_); 
               // The folder must exist before createNewFile, or that call throws and only the
               // Toast appears.
               if (!file.exists()) {
                   file.mkdirs();
               }
               try  
               {  
                   File myFile = new File(Environment.getExternalStorageDirectory()+path_score);  
                   myFile.createNewFile();  
                   
                   // Opening the stream truncates the file, so it holds just the latest score.
                   FileOutputStream fOut = new FileOutputStream(myFile);  
                   OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);  
                   myOutWriter.append(Integer.toString(score));  
                  
                   myOutWriter.close();  
                   fOut.close();  
               }  
               catch (Exception e)  
               {  
            	   Toast.makeText(c_,e.getMessage(), Toast.LENGTH_SHORT).show();  
               }  
    	   }
    }
    public int ReadScore()
    {    
    	int ret=0;
    	try  
        {  
            InputStream ips=new FileInputStream(Environment.getExternalStorageDirectory()+path_score);   
            InputStreamReader ipsr=new InputStreamReader(ips);  
            BufferedReader br=new BufferedReader(ipsr);  
            String ligne;
            String stret = "";
            // only the first line holds the score
            if ((ligne=br.readLine())!=null)  
            {  
               stret+=ligne;  
            }  
            br.close();  
            // An empty file leaves stret as "", so parseInt throws and the catch returns 0.
            ret=Integer.parseInt(stret); 
        }         
        catch (Exception e)  
        {  
        	ret=0;
        }  
        return ret;
    }
    public int[] read_stats()
    {
    	int ret[]=new int[8];
    	int i;
    	for (i=0;i<ret.length;i++)
    		ret[i]=0;
        File path = new File(Environment.getExternalStorageDirectory().getPath()); 
        File file = new File(path, directory_); 
        if (!file.exists()) {
            file.mkdirs();
        }
        
    	try  
        {  
            InputStream ips=new FileInputStream(Environment.getExternalStorageDirectory()+path_stats);   
            InputStreamReader ipsr=new InputStreamReader(ips);  
            BufferedReader br=new BufferedReader(ipsr);  
            String ligne;
            i=0;
            // Reads at most eight lines and ignores any beyond that. A shorter file leaves the
            // remaining entries at 0. A non-numeric line throws, so the entries parsed so far are
            // kept and the rest stay 0.
            while ((ligne=br.readLine())!=null && i<ret.length)  
            {  
               ret[i]=Integer.parseInt(ligne);
               i++;
            }  
            br.close();  
        }         
        catch (Exception e)  
        {  

        }  
    	
    	// The array always has eight entries, whatever the file held.
    	return ret;
    }
    public void write_stats(int[] stats)
    {
        File path = new File(Environment.getExternalStorageDirectory().getPath()); 
        File file = new File(path, directory_); 
        if (!file.exists()) {
            file.mkdirs();
        }
        try  
        {  
            File myFile = new File(Environment.getExternalStorageDirectory()+path_stats);  
            myFile.createNewFile();  
            
            FileOutputStream fOut = new FileOutputStream(myFile);  
            OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);  
            String chaine="";
            for (int i=0;i<stats.length;i++)
            {
            	// Writes one value per line, matching the line-by-line parse in read_stats.
            	// Entries past the eighth are written but never read back.
            	chaine+=Integer.toString(stats[i])+"\n";
            }
            myOutWriter.append(chaine);  
           
            myOutWriter.close();  
            fOut.close();  
        }  
        catch (Exception e)  
        {  
     	   Toast.makeText(c_,e.getMessage(), Toast.LENGTH_SHORT).show();  
        }  	
    }
}
