/*
 * Reads a text file in chunks of up to 3000 characters and passes each trimmed chunk to the
 * callback. On a read failure it reports the message, then rethrows it unchecked.
 */
package com.example.saveloacltxt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SaveLocalTxt {

    private String filePath;
    private ChapterCallback callback;

    public SaveLocalTxt(String filePath,ChapterCallback callback) {
        this.filePath = filePath;
        this.callback=callback;
    }

    public void run() {

        File sourceFile=new File(filePath);
        try {
            FileReader fileReader=new FileReader(sourceFile);

            while (fileReader.ready()) {
                char[] chunk = new char[3000];

                fileReader.read(chunk);
                String data=new String(chunk);
                callback.onData(data.trim());
            }
            fileReader.close();

        }catch (FileNotFoundException e)
        {

            callback.onError(e.getMessage());
            throw  new RuntimeException(e);


        }catch (IOException e){

            callback.onError(e.getMessage());

            throw  new RuntimeException(e);
        }
    }
}
