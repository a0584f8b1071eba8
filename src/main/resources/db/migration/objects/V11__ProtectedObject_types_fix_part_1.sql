UPDATE protected_object SET type = 'DIRECTORY' WHERE directory = TRUE;
