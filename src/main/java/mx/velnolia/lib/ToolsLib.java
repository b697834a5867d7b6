/*
 * Runs the system ping binary for a single echo request and reports its reply lines; also converts
 * integers between radixes and checks whether a numeral's digits fit a base. The two ping methods
 * differ only in adding a payload size and pattern. Both block until the process exits and read
 * its output only on exit status 0. They map status 1 and any other status to fixed error strings,
 * return null on I/O failure or interruption, and destroy the process in every case.
 */
package mx.velnolia.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ToolsLib
{
    public static String ping(String host)// Get a ping status, check status and exception handle
    {
        String s;
        StringBuilder sb;
        BufferedReader stdInput;
        int statusCode;
        Process p=null;
        Runtime runtime;
        runtime=Runtime.getRuntime();
        try
        {
            // The command is given as an argument array, so the host reaches ping as one argument
            // without passing through a shell.
            p=runtime.exec(new String[]{"/system/bin/ping", "-c", "1", host});// Ping count = 1
            statusCode=p.waitFor();
            switch(statusCode)
            {
                case 0:// Status OK
                    stdInput=new BufferedReader(new InputStreamReader(p.getInputStream()));
                    sb=new StringBuilder();
                    while((s=stdInput.readLine())!=null)
                        if(s.contains("icmp_seq"))
                        {
                            sb.append(s).append(System.getProperty("line.separator"));// No append useless information
                        }
                    return sb.toString();
                case 1:// Status Error Time Out
                    return"Error: Timeout\n";
                default:
                    return"Error: Unknown\n";
            }
        }
        catch(IOException | InterruptedException e)
        {
            return null;
        }
        finally
        {
            // Ends the process and closes its streams, and so the reader over them.
            if(p!=null)
                p.destroy();
        }
    }

    public static String pingData(String host, String data)// Ping with own data and size
    {
        String s;
        StringBuilder sb;
        BufferedReader stdInput;
        int statusCode;
        Process p=null;
        Runtime runtime;
        runtime=Runtime.getRuntime();
        try
        {
            // -p takes the payload pattern as hex digits, two per byte, so -s is half the string
            // length; for example, "0a0b0c0d" gives a size of 4.
            p=runtime.exec(new String[]{"/system/bin/ping", "-c", "1", "-s", String.valueOf(data.length()/2), "-p", data, host});// Ping count = 1
            statusCode=p.waitFor();
            switch(statusCode)
            {
                case 0:// Status OK
                    stdInput=new BufferedReader(new InputStreamReader(p.getInputStream()));
                    sb=new StringBuilder();
                    while((s=stdInput.readLine())!=null)
                        if(s.contains("icmp_seq"))
                            sb.append(s).append(System.getProperty("line.separator"));// No append useless information
                    return sb.toString();
                case 1:// Status Error Time Out
                    return"Error: Timeout\n";
                default:
                    return"Error: Unknown\n";
            }
        }
        catch(IOException | InterruptedException e)
        {
            return null;
        }
        finally
        {
            // Ends the process and closes its streams, and so the reader over them.
            if(p!=null)
                p.destroy();
        }
    }

//CONVERSOR DE BASE
    public static String numConverter(String str, int bEntrada, int bSalida)
    {
        // Equal bases return the input untouched and unparsed. Otherwise parseInt reads it in
        // bEntrada and throws NumberFormatException on bad digits or values beyond int range; for
        // example, "ff" from 16 to 2 gives 255, then "11111111".
        if(bSalida==bEntrada)
            return str;
        else if(bSalida==10)
            return Integer.parseInt(str, bEntrada)+"";
        else
            return Integer.toString(Integer.parseInt(str, bEntrada), bSalida);
    }

    public static boolean baseMax(String str, int base)
    {
        str=str.toLowerCase();
        int maxVal=0, tempVal;
        for(int n=0; n<str.length(); n++)
        {
            try//decimal
            {
                // Digits 0–9 parse directly; any other character falls to the catch and is valued
                // as a letter, from 'a' as 10 to 'z' as 35.
                tempVal=Integer.parseInt(String.valueOf(str.charAt(n)));
                if(tempVal>maxVal)
                    maxVal=tempVal;
            }
            catch(NumberFormatException e)//letra
            {
                tempVal=((int)str.charAt(n)-97)+10;
                if(tempVal>maxVal)
                    maxVal=tempVal;
            }
        }
        // True when the highest digit value is below the base; for example, "1f" peaks at 15, so
        // it fits base 16 but not base 15, and an empty string gives 0 and passes any positive
        // base.
        if(maxVal<base)
            return true;
        return false;
    }
}
