/*
 * Uploads and downloads files over FTP with Apache Commons Net. The stream upload and the two
 * targeted downloads each open their own FTPClient, log in, check the reply code, do their work
 * and disconnect in a finally block. The File upload hands each file to the stream upload, so each
 * file gets its own connection. The recursive directory download instead keeps a static client,
 * reuses it in its own recursive calls and leaves disconnecting to the outermost call. Every local
 * path a download writes goes through localFile, which rejects remote names that would resolve
 * outside the chosen local directory. Failures are mostly reported as false after a printed stack
 * trace rather than thrown.
 */
package cn.fenritor.android.framework.core.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {

    /**
     * Connection shared by the recursive downFile and its nested calls, and used nowhere else.
     * That method is static synchronized, so one thread at a time holds the class lock, and the
     * nested calls re-enter it because intrinsic locks are reentrant.
     */
    private static FTPClient ftp = null;

    /**
     * 上传一个文件到FTP服务器
     *
     * @return 上传结果:true-成功；false-失败
     */
    public static boolean uploadFile(String hostName, int hostPort,
            String username, String password, String directory, String filename,
            InputStream input) {
        boolean flag = false;
        // This local client shadows the static field, so an upload never disturbs the connection
        // used by the recursive download.
        FTPClient ftp = new FTPClient();
        try {
            // 连接
            ftp.connect(hostName, hostPort);// 连接FTP服务器
            // 登录
            ftp.login(username, password);// 登录
            // 返回码为2xx表示登录成功
            int reply = ftp.getReplyCode();
            // The boolean returned by login is not used; success is judged from the last reply
            // code. The early return still passes through the finally block, which closes the
            // input stream.
            if (!FTPReply.isPositiveCompletion(reply)) {
                // 该FTP服务器拒绝连接
                // 断开
                ftp.disconnect();
                return flag;
            }
            // 转换到上传目录下
            ftp.changeWorkingDirectory(directory);
            // Binary type makes the server store the stream's bytes unchanged instead of applying
            // FTP's default ASCII conversion.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // 上传
            boolean stored = ftp.storeFile(filename, input);
            // 输入流关闭
            input.close();
            // 登出
            ftp.logout();
            // True only when every step above ran without an IOException and the server stored the file.
            flag = stored;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here whatever happened, so callers must not reuse
                // it after this method returns.
                input.close();
            } catch (IOException e) {
            }
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                }
            }
        }

        return flag;
    }

    /**
     * 上传文件或文件夹到FTP服务器
     *
     * @param file 可以是文件也可以是文件夹名称
     * @return 上传结果:true-成功；false-失败
     */
    public static boolean uploadFile(String hostName, int hostPort,
            String username, String password, String directory, File file) {

        // 如果文件或文件夹不存在,则返回true
        if (!file.exists()) {
            // From the return value alone, a missing path cannot be told apart from a completed
            // upload.
            return true;
        }

        // 如果是文件夹，则遍历文件夹，获取下属文件
        if (!file.isFile()) {
            // Only direct children are visited, each over its own connection. A child that is
            // itself a directory makes FileInputStream throw FileNotFoundException, which ends the
            // loop and returns false, and the remaining files are not uploaded.
            for (File f : file.listFiles()) {
                // 逐个上传其下的文件，上传结果不影响返回值
                try {
                    uploadFile(hostName, hostPort, username, password,
                            directory, f.getName(), new FileInputStream(f));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        boolean flag = false;
        try {
            // 获取输入流并上传
            InputStream fileInput = new FileInputStream(file);
            // The stream opened here is closed by the finally block of the stream overload.
            flag = uploadFile(hostName, hostPort, username, password, directory,
                    file.getName(), fileInput);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return flag;

    }

    /**
     * 从FTP服务器的远程目录下载指定的多个文件
     */
    public static boolean downFile(String hostName, int hostPort,
            String username, String password, String remote,
            List<String> fileNmaes, String local) {
        boolean flag = false;
        FTPClient ftp = new FTPClient();
        // The control encoding is set before connect, so file names in the listing and in transfer
        // commands are sent and read as GBK.
        try {
            // 设置文件名的编码 对于中文的文件名非常重要
            ftp.setControlEncoding("GBK");
            // 连接
            ftp.connect(hostName, hostPort);// 连接FTP服务器
            // 登录
            ftp.login(username, password);// 登录
            // 返回码为2xx表示登录成功
            int reply = ftp.getReplyCode();
            // On a non-2xx reply the method returns false, and the finally block's isConnected
            // check then finds the client already disconnected.
            if (!FTPReply.isPositiveCompletion(reply)) {
                // 该FTP服务器拒绝连接
                // 断开
                ftp.disconnect();
                return flag;
            }
            // 转换到远程目录下
            ftp.changeWorkingDirectory(remote);

            // 获取被动模式数据建立端口
            ftp.enterLocalPassiveMode();
            // 设置文件传输类型为二进制
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // 模式设定
            ftp.setFileTransferMode(FTPClient.BINARY_FILE_TYPE);

            // The directory is listed once, and every requested name is matched against that
            // listing. Names that are not present are skipped silently, and a name given twice is
            // downloaded twice onto the same local file.
            FTPFile[] AllFiles = ftp.listFiles();
            // 逐个下载指定的文件
            for (String fileName : fileNmaes) {
                for (int i = 0; i < AllFiles.length; i++) {
                    FTPFile ff = AllFiles[i];
                    if (ff.getName().equals(fileName)) {
                        // A null result means the name would escape the local directory, so that
                        // file is skipped rather than written.
                        File LocalFile = localFile(local, ff.getName());
                        if (LocalFile == null) {
                            break;
                        }
                        // 本地文件不存在时创建其上级目录
                        if (!LocalFile.exists()) {
                            LocalFile.getParentFile().mkdirs();
                        }
                        OutputStream os = new FileOutputStream(LocalFile);
                        try {
                            // retrieveFile's boolean is not consulted, so the flag set after
                            // logout shows only that no IOException occurred.
                            ftp.retrieveFile(ff.getName(), os);
                        } finally {
                            os.close();
                        }
                        break;
                    }
                }
            }
            // 登出
            ftp.logout();
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                }
            }
        }

        return flag;
    }

    /**
     * 从FTP服务器下载文件
     *
     * @return 是否下载成功
     */
    public static boolean downFile(String hostName, int hostPort,
            String username, String password, String remote, String fileNmae,
            String local) {

        boolean flag = false;
        FTPClient ftp = new FTPClient();
        try {
            // 设置文件名的编码 对于中文的文件名非常重要
            ftp.setControlEncoding("GBK");
            // 连接
            ftp.connect(hostName, hostPort);// 连接FTP服务器
            // 登录
            ftp.login(username, password);// 登录
            // 返回码为2xx表示登录成功
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                // 该FTP服务器拒绝连接
                // 断开
                ftp.disconnect();
                return flag;
            }
            // 转换到远程目录下
            ftp.changeWorkingDirectory(remote);

            // 获取被动模式数据建立端口
            ftp.enterLocalPassiveMode();
            // 设置文件传输类型为二进制
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // 模式设定
            ftp.setFileTransferMode(FTPClient.BINARY_FILE_TYPE);

            // Passing the file name to listFiles narrows the listing to that entry. An empty
            // listing returns false, and otherwise the first entry is downloaded. The early
            // returns still run the finally block, which disconnects.
            FTPFile[] AllFiles = ftp.listFiles(fileNmae);
            if (AllFiles.length == 0) {
                return false;
            }
            FTPFile ff = AllFiles[0];
            File LocalFile = localFile(local, ff.getName());
            if (LocalFile == null) {
                return false;
            }
            // 本地文件不存在时创建其上级目录
            if (!LocalFile.exists()) {
                // getParentFile is non-null here because localFile built the path as local + "/" +
                // name.
                LocalFile.getParentFile().mkdirs();
            }

            OutputStream os = new FileOutputStream(LocalFile);
            boolean retrieved;
            try {
                retrieved = ftp.retrieveFile(ff.getName(), os);
            } finally {
                os.close();
            }

            // 登出
            ftp.logout();
            // Unlike the multi-file download, the result here carries retrieveFile's own success
            // flag, not just the absence of an IOException.
            flag = retrieved;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                }
            }
        }
        return flag;
    }

    /**
     * 递归下载远程目录下的所有文件
     */
    public static synchronized boolean downFile(String hostName, int hostPort,
            String username, String password, String remote, String local) {
        // owner records whether this call opened the shared connection. Nested recursive calls
        // find it already connected, so they leave owner false and never disconnect it.
        boolean owner = false;
        try {
            // 判断ftp是否为空，或者是否处于链接状态
            if ((ftp == null) || !ftp.isConnected()) {
                ftp = getFtpConnection(hostName, hostPort, username, password);
                owner = true;
            }
            // getFtpConnection returns null when the login or the reply check fails.
            if (ftp == null) {
                // 连接失败
                return false;
            }

            // 转换到远程目录下
            ftp.changeWorkingDirectory(remote);
            // 获取被动模式数据建立端口
            ftp.enterLocalPassiveMode();
            // 设置传输模式为流模式
            ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            FTPFile[] AllFiles = ftp.listFiles();

            for (int i = 0; i < AllFiles.length; i++) {
                FTPFile ff = AllFiles[i];
                System.out.println("现在开始处理文件:" + ff.getName());
                if (ff.isDirectory()) {
                    System.out.println("发现文件夹:" + ff.getName());
                    // 如果本地目录不存在,则创建
                    File newlocalRelatePathFile = localFile(local, ff.getName());
                    // Listing entries "." and ".." cause no endless recursion: localFile resolves
                    // them to the local directory itself or its parent, and neither starts with
                    // the base path plus a separator, so both are skipped.
                    if (newlocalRelatePathFile == null) {
                        continue;
                    }
                    String newlocalRelatePath = local + "/" + ff.getName();
                    System.out.println("new Local:" + newlocalRelatePath);
                    if (!newlocalRelatePathFile.exists()) {
                        System.out.println("本地目录不存在,开始创建!");
                        newlocalRelatePathFile.mkdirs();
                    }

                    // 进入远程子目录,递归下载
                    String newRemote = new String(remote + "/"
                            + ff.getName().toString());
                    System.out.println("new remote:" + newRemote);
                    // The nested call's result is ignored. That call changes the shared client's
                    // working directory, so the following line switches back to this level's
                    // remote directory, or the remaining relative names in this listing would
                    // resolve inside the subdirectory.
                    downFile(hostName, hostPort, username, password, newRemote,
                            newlocalRelatePath);
                    ftp.changeWorkingDirectory(remote);
                } else if (ff.isFile()) {
                    System.out.println("发现文件:" + ff.getName() + ",开始复制");
                    File LocalFile = localFile(local, ff.getName());
                    if (LocalFile == null) {
                        continue;
                    }
                    // The calling level created this directory before recursing, so the file's
                    // parent is expected to exist. If it does not, FileOutputStream throws and
                    // this level returns false.
                    OutputStream os = new FileOutputStream(LocalFile);
                    System.out.println("现在开始下载文件:" + ff.getName());
                    try {
                        ftp.retrieveFile(ff.getName(), os);
                    } finally {
                        os.close();
                    }
                    System.out.println("下载文件:" + ff.getName() + "完成!");
                }
            }

        } catch (IOException e) {
            // An IOException stops the remaining entries at this level only, because the level
            // above ignores the nested result.
            e.printStackTrace();
            return false;
        } finally {
            // The static field keeps the disconnected client afterwards, and the next outermost
            // call replaces it because isConnected is then false.
            if (owner && ftp != null && ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                }
            }
        }
        return true;
    }

    /**
     * 取得本地目录下的文件，文件不在该目录内时返回null
     */
    private static File localFile(String local, String name) throws IOException {
        // The trailing separator keeps sibling directories from passing the prefix test. With
        // local "/data/out", the name "../outside/x" resolves to "/data/outside/x", which would
        // pass a bare "/data/out" prefix but fails against "/data/out/", so null is returned. The
        // endsWith check avoids a doubled separator when local is a root such as "/".
        String basePath = new File(local + "/").getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File target = new File(local + "/" + name);
        return target.getCanonicalPath().startsWith(basePath) ? target : null;
    }

    /**
     * 获取FTP链接
     *
     * @return 登录失败时返回null
     * @throws java.io.IOException
     */
    public static FTPClient getFtpConnection(String host, int port,
            String username, String password) throws IOException {
        System.out.println("开始准备FTP下载环境！");
        FTPClient ftp = new FTPClient();
        try {
            System.out.println("开始连接！");
            ftp.connect(host, port);// 连接FTP服务器
            System.out.println("开始载入用户名密码！");
            // Unlike the other methods, this one checks the login result directly. A refused login
            // disconnects and returns null instead of throwing.
            if (ftp.login(username, password)) {// 登陆
                int reply = ftp.getReplyCode();
                System.out.print("得到回应信息:");
                System.out.println(FTPReply.isPositiveCompletion(reply));
                if (!FTPReply.isPositiveCompletion(reply)) {
                    ftp.disconnect();
                    ftp = null;
                } else {
                    // Only a connected, logged-in client is returned, and the caller then owns it
                    // and must disconnect it.
                    ftp.setDataTimeout(1000000);
                    // 连接的时候读取数据超时为1000秒
                }
            } else {
                System.out.println("用户名或密码错误!");
                ftp.disconnect();
                ftp = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Connection errors are printed and rethrown, so callers see them as IOException,
            // while login failures show up as null.
            throw e;
        }
        return ftp;
    }
}
