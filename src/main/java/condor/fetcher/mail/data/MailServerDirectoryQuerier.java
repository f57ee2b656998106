package condor.fetcher.mail.data;

import condor.fetcher.IFetcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * This class offers common functionality for receiving all subfolders in a
 * given directory on a email server.
 *
 * @see Folder
 */
@Component
public class MailServerDirectoryQuerier {

    /**
     * Errors are logged only when a fetcher has been set; otherwise every failure below is
     * swallowed without a trace.
     */
    private static Logger logger = Logger.getLogger(MailServerDirectoryQuerier.class.getName());

    private Store store;
    
    /**
     * Sum of getMessageCount over the eligible folders reached by the last traversal. It is reset
     * by setStore and at the start of getAllDirectories.
     */
    private int totalMessageCount;
    
    /**
     * An empty set means every folder is eligible. Entries are compared with Folder.getName, the
     * short name, so equal names under different parents both match.
     */
    private final Set<String> eligibleFolders = new HashSet<>();
    
    private IFetcher fetcher = null;

    /**
     * Returns the store associated with this search
     *
     * @return The store associated with this search
     */
    public Store getStore() {
        return store;
    }

    /**
     * @return the total number of messages in all folders
     */
    public int getTotalMessageCount() {
        return totalMessageCount;
    }

    /**
     *
     * @param store The store the search should be associated with.
     */
    public void setStore(Store store) {
        // The count belongs to the previous store, so it starts again at zero.
        this.totalMessageCount = 0;
        this.store = store;
    }

    /**
     * Gets a list of all directories that contain messages.
     * In case this set will be used again it is highly
     * recommended that the containsMessages() Method is only
     * called once!
     *
     * @return List of directories which contain messages.
     */
    public List<Folder> getAllDirectories() {
       // Without this reset, repeated calls would keep adding to the same total.
       this.totalMessageCount = 0;
        ArrayList<Folder> allDirectories = new ArrayList<>();
        try {
            // The search starts at the store's root folder. If the store fails, whatever was
            // collected so far is returned, possibly an empty list.
            recGetAllDirectories(store.getDefaultFolder(), allDirectories);
        } catch (MessagingException ex) {
            if(fetcher != null)
                logger.error("Error while accessing store.");
        }
        return allDirectories;

    }
    
    /**
     * Tries to open read-only up to 10 times, sleeping one second after each failure, so about 10
     * seconds at worst. No exception reaches the caller, so callers must check the returned flag.
     */
    public boolean openDirectory(Folder directory)
    {
        int maxTries = 10;
        int i = 0;
        while(i < maxTries)
        {
            try
            {
                directory.open(Folder.READ_ONLY);
            }
            catch(MessagingException ex)
            {
                if(fetcher != null)
                    logger.error("Cannot access directory " + directory.getName() + ". Trying again...");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex1) {
                    // An interrupt ends the retries and stays set for the caller.
                    Thread.currentThread().interrupt();
                    break;
                }
                ++i;
                continue;
            }
            break;
        }
        return directory.isOpen();
    }
    
    /**
     * Retrieves all messages from the given folder. Returns a list of
     * messages which is writeable.
     * @param directory
     * @return 
     */
    public List<Message> retrieveMessagesFromDirectory(Folder directory)
    {
        // Copying the array into an ArrayList gives the writeable list promised above. On failure
        // the result is empty.
        ArrayList<Message> messages = new ArrayList<>();
        try {
            for(Message m : directory.getMessages())
                messages.add(m);
        } catch (MessagingException ex) {
            if(fetcher != null)
                logger.error("Error while accessing store.");
        }
        return messages;
    }
    /**
     * Depth-first walk in which children are added before their parent. If listing the children
     * fails, the folder is treated as having none.
     */
    private void recGetAllDirectories(Folder folder, List<Folder> directoryAccumulator) {
        if (folder == null) {
            return;
        }
        if (containsSubDirectories(folder)) {
            Folder[] children = new Folder[0];
            try {
                children = folder.list();
            } catch (MessagingException ex) {
                if(fetcher != null)
                    logger.error("Cannot access directory " + folder.getName() + ".");
            }
            for (Folder child : children) {
                recGetAllDirectories(child, directoryAccumulator);
            }
        }
        // The eligibility test comes first, so containsMessages, and with it the message count,
        // only runs for eligible folders.
        if((eligibleFolders.size() == 0 || eligibleFolders.contains(folder.getName()))
                && containsMessages(folder) )
            directoryAccumulator.add(folder);
    }

    /**
     * Evaluates whether the given folder contains subdirectories
     *
     * @param folder The folder to search.
     * @return True if the given folder contains subdirectories.
     */
    private boolean containsSubDirectories(Folder folder) {
        try {
            return (folder.getType() & Folder.HOLDS_FOLDERS) != 0;
        } catch (MessagingException ex) {
            if(fetcher != null)
                logger.error("Cannot access directory " + folder.getName() + ".");
            return false;
        }
    }

    /**
     * Evaluates whether the given folder contains messages.
     *
     * @param folder The folder to search.
     * @return True if the given folder contains messages.
     */
    private boolean containsMessages(Folder folder) {
        try {
            // Only a folder that holds messages adds its count.
            if ((folder.getType() & Folder.HOLDS_MESSAGES) == 0) {
                return false;
            }
            this.totalMessageCount += folder.getMessageCount();
            return true;
        } catch (MessagingException ex) {
            if(fetcher != null)
                logger.error("Cannot access directory " + folder.getName() + ".");
            return false;
        }
    }
    
    public void closeDirectory(Folder folder)
    {
        try {
            // Failures on close are ignored, so closing never interrupts the caller.
            folder.close(true);
        } catch (MessagingException ex) {
            
        }
    }
    
    /**
     * Replaces the whole filter. A null argument leaves it empty, which makes every folder
     * eligible.
     */
    public void setEligibleFolders(String[] folderNames)
    {
        this.eligibleFolders.clear();
        if(folderNames == null)
            return;
        
        for(String s : folderNames)
            this.eligibleFolders.add(s);
        
         
    }
    
    public void setFetcher(IFetcher fetcher)
    {
        this.fetcher = fetcher;
    }
}
