package com.lanrilix.fdfs;

import com.lanrilix.utils.ClasspathPropertiesHelper;

import java.io.File;

import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;
import org.springframework.web.multipart.MultipartFile;

/**
 * Uploads files to FastDFS and returns a URL built from the configured prefix. Each upload opens
 * and closes its own tracker connection.
 */
public class FastDFS {
	
	private static final String CONF_FILE_NAME = "fdfs_client.conf";
	
	private StorageClient storageClient;
	private String url_prefix;
	
	public FastDFS() {
		try {
			// Assumes classes are loaded from a directory, so the root resource can be turned into
			// a file path for ClientGlobal.
			String classPath = new File(FastDFS.class.getResource("/").getFile()).getCanonicalPath();
			
			String configFilePath = classPath + "/" + CONF_FILE_NAME;
			
			ClasspathPropertiesHelper helper = new ClasspathPropertiesHelper(CONF_FILE_NAME);
			// The prefix comes from the same client config file that ClientGlobal reads.
			this.url_prefix = helper.getProperty("url.prefix");
	        
	        // ClientGlobal settings are process-wide, so every new instance re-initialises them.
	        ClientGlobal.init(configFilePath);
	
	        // 创建客户端，请求
	        TrackerClient trackerClient = new TrackerClient();
	        TrackerServer trackerServer = trackerClient.getConnection();
	        // This connection only shows that the tracker is reachable. Without a tracker server
	        // the client opens and closes its own connection per upload.
	        trackerServer.close();
	        this.storageClient = new StorageClient1(null, null);
		} catch(Exception e) {
			// Checked failures become unchecked, so the constructor throws nothing checked.
			throw new RuntimeException(e);
		}
	}
	
	public String saveFile(byte[] bytes, String suffix, NameValuePair[] metaList) throws Exception {
		String [] fileInfo = this.storageClient.upload_file(bytes, suffix, metaList);
		System.out.println(fileInfo[1]);
		
		// Only the remote file name is appended; the group name is dropped, so the prefix must
		// already include the group.
		return this.url_prefix + fileInfo[1];
	}
	
	public String saveFile(byte[] bytes, String suffix) throws Exception {
		// Null metadata means none is stored.
		return this.saveFile(bytes, suffix, null);
	}
	
	public String saveFile(MultipartFile file, String suffix, NameValuePair[] metaList) throws Exception {
		return this.saveFile(file.getBytes(), suffix, metaList);
	}
	
	public String saveFile(MultipartFile file, String suffix) throws Exception {
		return this.saveFile(file, suffix, null);
	}
}
